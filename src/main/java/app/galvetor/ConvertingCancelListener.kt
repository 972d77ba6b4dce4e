/*
 * Cancels an ongoing conversion from a dialog button.
 */
package app.galvetor

import android.content.DialogInterface
import com.arthenica.ffmpegkit.FFmpegKit
import com.caltabex.audioconverter.ui.converting.GalveTorListFragment

/** Moves the queue past its last item, so nothing more starts, and stops the running ffmpeg. */
internal class ConvertingCancelListener(
    private val fragment: GalveTorListFragment,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // After this, the next convertNextItem call finds the counter at or past the queue size
        // and turns selection mode back on.
        fragment.viewModel.conversionState.add(fragment.viewModel.convertingItems.size.toLong())
        FFmpegKit.cancel()
    }
}
