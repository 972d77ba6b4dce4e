/*
 * Hands a converting item to the repository's convertItem call.
 */
package app.convert

import media.convert.ConvertingItem

internal suspend fun MediaViewModel.convertItem(item: ConvertingItem) {
    repository.convertItem(item)
}
