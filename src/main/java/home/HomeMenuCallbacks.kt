/*
 * Receives the home fragment's picker results and settings menu clicks. Picked Uris are imported
 * by importItems on the fragment's lifecycleScope. Each menu item maps to one action: a share
 * chooser with a text message, a feedback email through MainActivity, or navigation to the
 * converted file list with the default animations.
 */
package home

import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.caltabex.audioconverter.R
import com.caltabex.audioconverter.ui.MainActivity
import com.caltabex.audioconverter.ui.home.HomeFragment
import kotlinx.coroutines.launch

class HomeMenuCallbacks(
    private val fragment: HomeFragment
) : ActivityResultCallback<List<Uri>>, PopupMenu.OnMenuItemClickListener {

    override fun onActivityResult(result: List<Uri>) {
        // Launching in lifecycleScope lets importItems suspend and ties the import to the
        // fragment's lifecycle, so it is cancelled when the fragment is destroyed.
        fragment.lifecycleScope.launch { importItems(fragment, result) }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {

            R.id.action_shareThisApp -> {
                val mainActivity = fragment.requireActivity() as MainActivity
                // A text/plain ACTION_SEND with subject and text extras; createChooser makes the
                // user pick the target app each time.
                val share = Intent(Intent.ACTION_SEND).apply {
                    putExtra(Intent.EXTRA_SUBJECT, "Audio Converter app")
                    putExtra(
                        Intent.EXTRA_TEXT,
                        "Checkout Audio Converter app: https://play.google.com/store/apps/details?id=com.caltabex.audioconverter"
                    )
                    type = "text/plain"
                }
                mainActivity.startActivity(
                    Intent.createChooser(share, "Choose app to share."))
            }

            R.id.action_writeFeedback -> {
                (fragment.requireActivity() as MainActivity).sendFeedbackEmail()
            }

            R.id.action_convertedFile -> {
                val options = NavOptions.Builder()
                    .setEnterAnim(R.anim.nav_default_enter_anim)
                    .setExitAnim(R.anim.nav_default_exit_anim)
                    .setPopEnterAnim(R.anim.nav_default_pop_enter_anim)
                    .setPopExitAnim(R.anim.nav_default_pop_exit_anim)
                    .build()
                fragment.findNavController().navigate(R.id.destination_convertedListFragment, null, options)
            }
        }

        // Returning true marks every click as handled, including ids not matched above.
        return true
    }
}
