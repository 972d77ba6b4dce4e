package app.convertedlist

import androidx.lifecycle.viewModelScope
import app.convert.LoadConvertedListCoroutine
import app.convert.RemoveItemCoroutine
import com.caltabex.audioconverter.ui.converted.ConvertedListFragment
import kotlinx.coroutines.async
import media.convert.ConvertedMedia

internal suspend fun initializeConvertedList(
    fragment: ConvertedListFragment,
    dataSource: ConvertedMedia,
) {
    val viewModel = fragment.viewModel
    // Awaited so the list is loaded only after the removal coroutine has finished.
    viewModel.viewModelScope.async(
        block = RemoveItemCoroutine(viewModel, dataSource),
    ).await()
    // The reloaded list goes to the update action rather than the plain collect action.
    kotlinx.coroutines.flow.flow(
        LoadConvertedListCoroutine(viewModel),
    ).collect(ConvertedListUpdateAction(fragment))
}
