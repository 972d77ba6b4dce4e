/*
 * Removes the given converted item through the fragment's view model, then reloads the converted
 * list and feeds each emission to ConvertedListCollectAction.
 */
package app.convertedlist

import androidx.lifecycle.viewModelScope
import app.convert.loadConvertedList
import app.convert.removeItem
import com.caltabex.audioconverter.ui.converted.ConvertedListFragment
import kotlinx.coroutines.async
import media.convert.ConvertedMedia

internal suspend fun initializeConvertedList(
    fragment: ConvertedListFragment,
    dataSource: ConvertedMedia,
) {
    val viewModel = fragment.viewModel
    // The removal is awaited so the reload starts only after it has completed.
    viewModel.viewModelScope.async(
        block = { viewModel.removeItem(dataSource) },
    ).await()
    kotlinx.coroutines.flow.flow(
        { viewModel.loadConvertedList(this) },
    ).collect(ConvertedListCollectAction(fragment))
}
