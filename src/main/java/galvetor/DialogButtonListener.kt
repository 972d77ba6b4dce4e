/*
 * Sends the user to this app's details page in system settings through the fragment's
 * settingLauncher, so the fragment hears when they come back.
 */
package galvetor

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.caltabex.audioconverter.ui.formats.FormatOptionFragment

/** Kind 1: "Open setting" of the write-permission rationale opens this app's settings screen. */
class DialogButtonListener(private val fragment: FormatOptionFragment, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.settingLauncher.launch(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", fragment.requireContext().packageName, null))
        )
    }
}
