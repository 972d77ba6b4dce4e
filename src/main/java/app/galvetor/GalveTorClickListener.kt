/*
 * Handles three buttons of GalveTorListFragment, picked by kind. Kind 0 asks for confirmation
 * before ConvertingCancelListener cancels unfinished conversions. Kind 1 returns to the home
 * destination. Any other kind shares every converting item's output file in one intent. Each click
 * reads the fragment's current state.
 */
package app.galvetor

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import app.dialog.AlertDialogBuilder
import com.caltabex.audioconverter.R
import com.caltabex.audioconverter.ui.MainActivity
import com.caltabex.audioconverter.ui.converting.GalveTorListFragment

internal class GalveTorClickListener(
    private val fragment: GalveTorListFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // Choosing Cancel or dismissing the dialog does nothing; only OK runs
                // ConvertingCancelListener with kind 0.
                AlertDialogBuilder(fragment.requireContext())
                    .setTitle("Cancel converting?")
                    .setMessage("Do you really want to cancel unfinished converting tasks?")
                    .setCancelable(true)
                    .setNegativeButton("Cancel", null)
                    .setPositiveButton(
                        "OK",
                        ConvertingCancelListener(fragment, 0),
                    )
                    .show()
            }

            1 -> {
                // Pops every entry above the home destination; false keeps home itself on the back
                // stack.
                fragment.findNavController().popBackStack(
                    R.id.destination_home_fragment,
                    false,
                )
            }

            else -> {
                val activity = fragment.activity as MainActivity
                val path = fragment.viewModel.convertingItems
                // With no converting items the user gets a toast instead of an empty share sheet.
                if (path.isEmpty()) {
                    Toast.makeText(activity, "Can't share file!", Toast.LENGTH_SHORT).show()
                    Log.d("MainActivity", "shareMultipleFile: Can't share file!")
                } else {
                    Log.d("MainActivity", "shareMultipleFile: Share files ${path}")
                    // Each item becomes a content URI, collected into an ArrayList because
                    // putParcelableArrayListExtra requires one.
                    val uris = ArrayList(path.map {
                        it.resolveOutputUri(activity)
                    })
                    val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
                    // The MIME type is taken from the first URI only and is applied to the whole
                    // share.
                    shareIntent.type = activity.contentResolver.getType(uris[0])
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    activity.startActivity(
                        Intent.createChooser(
                            shareIntent,
                            "Share files",
                        ),
                    )
                }
            }
        }
    }
}
