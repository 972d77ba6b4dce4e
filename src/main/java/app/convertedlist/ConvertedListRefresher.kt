/*
 * Clears the view model's cache, then reloads the converted list and passes each emission to
 * ConvertedListCollectAction for the fragment.
 */
package app.convertedlist

import androidx.lifecycle.viewModelScope
import app.convert.clearCache
import app.convert.loadConvertedList
import com.caltabex.audioconverter.ui.converted.ConvertedListFragment
import kotlinx.coroutines.async

internal suspend fun refreshConvertedList(fragment: ConvertedListFragment) {
    val viewModel = fragment.viewModel
    // The reload starts only after clearCache has finished, because of this await.
    viewModel.viewModelScope.async(
        block = { viewModel.clearCache() },
    ).await()
    kotlinx.coroutines.flow.flow(
        { viewModel.loadConvertedList(this) },
    ).collect(ConvertedListCollectAction(fragment))
}
