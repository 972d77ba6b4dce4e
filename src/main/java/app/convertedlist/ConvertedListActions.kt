/*
 * Provides the converted-list screen's actions: a list collector, a per-item delete listener, and
 * the close and clear buttons. The delete and clear actions show the loading indicator and then
 * launch work in the view's lifecycle scope, and the collector hides the indicator again once the
 * new list is submitted.
 */
package app.convertedlist

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.caltabex.audioconverter.ui.converted.ConvertedListFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import media.convert.ConvertedMedia

/** Shows a loaded converted list; the same action serves the first load, a removal and a clear. */
internal class ConvertedListCollectAction(private val fragment: ConvertedListFragment) : FlowCollector<ArrayList<ConvertedMedia>> {
    override suspend fun emit(value: ArrayList<ConvertedMedia>) {
        fragment.adapter.submitList(value)
        fragment.setLoading(false)
    }
}

/** Removes one converted item, then reloads the list. */
internal class FragmentItemListener(private val fragment: ConvertedListFragment) : (ConvertedMedia) -> Unit {
    override fun invoke(item: ConvertedMedia) {
        fragment.setLoading(true)
        // Launching in the view lifecycle scope cancels the work if the view is destroyed first.
        fragment.viewLifecycleOwner.lifecycleScope.launch { initializeConvertedList(fragment, item) }
    }
}

/** Kind 0 closes the screen; kind 1 clears the app folder, then reloads the list. */
internal class FragmentClickListener(private val fragment: ConvertedListFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> fragment.findNavController().popBackStack()
            else -> {
                fragment.setLoading(true)
                fragment.viewLifecycleOwner.lifecycleScope.launch { refreshConvertedList(fragment) }
            }
        }
    }
}
