/*
 * Runs the view model's loadConvertedList as a flow body and passes each emitted value to
 * ConvertedListCollectAction for the fragment, suspending until the flow ends.
 */
package app.convertedlist

import app.convert.loadConvertedList
import com.caltabex.audioconverter.ui.converted.ConvertedListFragment

internal suspend fun collectConvertedList(fragment: ConvertedListFragment) {
    val viewModel = fragment.viewModel
    kotlinx.coroutines.flow.flow(
        { viewModel.loadConvertedList(this) },
    ).collect(ConvertedListCollectAction(fragment))
}
