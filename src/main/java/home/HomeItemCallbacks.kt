/*
 * Assigns back a filtered copy rather than editing in place; a null list is skipped, and an
 * out-of-range position keeps every item.
 */
package home

import com.caltabex.audioconverter.ui.home.HomeFragment

/** Removes the item at the given position from the imported list. */
class HomeItemCallbacks(private val fragment: HomeFragment) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val list = fragment.viewModel.mediaData.value ?: return
        fragment.viewModel.mediaData.value = list.filterIndexed { index, _ -> index != position }
    }
}
