/*
 * Handles results coming back to a FormatOptionFragment and clicks on its output-folder popup
 * menu, with the integer kind choosing the branch. Kind 0 turns a picked document-tree URI into a
 * filesystem path and stores it, with the URI, on the fragment. Kind 1 rechecks write permission
 * after a settings screen returns, and other kinds act on a permission request's Boolean; both
 * call showDialog when access is granted. The menu listener either launches folderPicker or resets
 * to the application's music folder, then shows the item's title on the dialog's folder button.
 */
package app.ui.callbacks

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.caltabex.audioconverter.AudioConverterApplication
import com.caltabex.audioconverter.R
import com.caltabex.audioconverter.ui.formats.FormatOptionFragment

/**
 * One instance serves one kind: result is cast to Uri for kind 0, ActivityResult for kind 1 and
 * Boolean otherwise, so a mismatched result type throws ClassCastException at the cast.
 */
class FormatOptionHandler(
    val fragment: FormatOptionFragment,
    val kind: Int
) : ActivityResultCallback<Any?>, PopupMenu.OnMenuItemClickListener {


    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                // folder picked from the document tree
                val uri = result as Uri?
                Log.d("FormatOptionFragment", "open document tree: $uri")
                // Null means the picker was dismissed, so the default folder is restored.
                // musicFolder must be non-null here or !! throws.
                if (uri == null) {
                    fragment.outputPath = (fragment.requireActivity().application as AudioConverterApplication).musicFolder!!.path
                    fragment.dialog?.binding?.folderButton?.text = fragment.resources.getString(R.string.default_text)
                    fragment.dialog?.binding?.pathText?.text = fragment.outputPath
                    // saveToAppFolder is true only after a dismissed picker; any returned URI sets
                    // it false at the end of the other branch, even when the path falls back to
                    // the default folder.
                    fragment.viewModel.saveToAppFolder = true
                } else {
                    // The volume comes before the first colon and the folder after it. For
                    // example "/tree/primary:Music/Out" gives external storage + "/Music/Out", and
                    // "/tree/1234-ABCD:Music" gives "/storage/1234-ABCD/Music". A path without a
                    // colon falls back to the default folder.
                    val pathSegment = uri.path?.split(":") ?: emptyList()
                    // Only the text between the first and second colon is kept, so
                    // "/tree/primary:A:B" gives the folder "A".
                    val lastSegment = if (pathSegment.size > 1) pathSegment[1] else ""
                    // An empty folder part covers both a path with no colon and a volume root such
                    // as "/tree/primary:", which splits into "/tree/primary" and "".
                    if (lastSegment != "") {
                        val volume = pathSegment[0].substringAfterLast("/")
                        fragment.outputPath =
                            (if (volume == "primary") Environment.getExternalStorageDirectory().toString() else "/storage/$volume") +
                                "/" + lastSegment
                        Log.d("FormatOptionFragment", "full path: ${fragment.outputPath}")
                    } else {
                        fragment.outputPath =
                            (fragment.requireActivity().application as AudioConverterApplication).musicFolder!!.path
                        fragment.dialog?.binding?.folderButton?.text = fragment.resources.getString(R.string.default_text)
                    }
                    // The folder button text is left as it is on success; onMenuItemClick sets it
                    // from the menu title right after launching the picker.
                    fragment.dialog?.binding?.pathText?.text = fragment.outputPath
                    fragment.outputUri = uri
                    fragment.viewModel.saveToAppFolder = false
                }
            }
            1 -> {
                //back from the settings screen
                val result = result as ActivityResult
                Log.d("FormatOptionFragment", "openSettingScreen: ${result.resultCode}")
                Log.d("FormatOptionFragment", "openSettingScreen: ${result.data}")
                // Only result code 0, Activity.RESULT_CANCELED, leads to a check; permission is
                // read again because the user may have changed it in settings, and any other code
                // is ignored.
                if (result.resultCode == 0) {
                    if (ContextCompat.checkSelfPermission(
                            fragment.requireContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        fragment.showDialog()
                    } else {
                        Log.i(
                            "FormatOptionFragment",
                            "Back from setting contract: Please provide permission"
                        )
                        Toast.makeText(
                            fragment.requireContext(),
                            "Back from setting contract: Please provide permission",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            }
            else -> {
                // write permission request result
                val isWritePermissionGranted = result as Boolean
                Log.d("FormatOptionFragment", "result permission request: $isWritePermissionGranted")
                if (isWritePermissionGranted) {
                    fragment.showDialog()
                } else {
                    Toast.makeText(
                        fragment.requireContext(),
                        "No permission granted, can't save files!",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Every path returns true, so the popup always treats the click as consumed.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_pick_a_folder -> {
                fragment.folderPicker.launch(null)
            }

            R.id.action_default -> {
                // initOutputFolder runs first so musicFolder can be read afterwards; if it is
                // still null, confirm is disabled and the early return keeps the folder button's
                // old text.
                fragment.initOutputFolder()
                val path = (fragment.requireActivity().application as AudioConverterApplication).musicFolder?.path
                if (path != null) {
                    fragment.outputPath = path
                    fragment.dialog?.binding?.pathText?.text = path
                    fragment.dialog?.binding?.confirmButton?.setEnabled(true)
                } else {
                    fragment.dialog?.binding?.confirmButton?.setEnabled(false)
                    return true
                }
            }
        }

        // Item ids other than the two above come straight here. The title is set now if the dialog
        // root is laid out with no layout pending; otherwise a MenuTitleLayoutListener built from
        // the fragment and item is added for a later layout change.
        fragment.dialog?.binding?.root?.let { view ->
            when {
                ViewCompat.isLaidOut(view) && !view.isLayoutRequested -> {
                    fragment.dialog?.binding?.folderButton?.text = item.title
                }

                else -> {
                    view.addOnLayoutChangeListener(
                        MenuTitleLayoutListener(
                            fragment,
                            item
                        )
                    )
                }
            }
        }

        return true
    }
}
