/*
 * Removes a converted media entry through the repository's removeItem.
 */
package app.convert

import media.convert.ConvertedMedia

internal suspend fun MediaViewModel.removeItem(item: ConvertedMedia) {
    repository.removeItem(item)
}
