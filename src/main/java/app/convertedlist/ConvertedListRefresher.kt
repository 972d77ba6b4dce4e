package app.convertedlist

import androidx.lifecycle.viewModelScope
import app.convert.ClearCacheCoroutine
import app.convert.LoadConvertedListCoroutine
import com.caltabex.audioconverter.ui.converted.ConvertedListFragment
import kotlinx.coroutines.async

internal suspend fun refreshConvertedList(fragment: ConvertedListFragment) {
    val viewModel = fragment.viewModel
    // Awaited so the cache clear finishes before the list is loaded again and handed to the
    // refresh action.
    viewModel.viewModelScope.async(
        block = ClearCacheCoroutine(viewModel),
    ).await()
    kotlinx.coroutines.flow.flow(
        LoadConvertedListCoroutine(viewModel),
    ).collect(ConvertedListRefreshAction(fragment))
}
