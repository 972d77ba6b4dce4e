/*
 * Logs each finished media scan, with its path and resulting content Uri, at debug level.
 */
package app.galvetor

import android.media.MediaScannerConnection
import android.net.Uri
import android.util.Log

internal class MediaScanCompletedListener : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        Log.d("GalveTorListFrag", "Scanned $path: $uri")
    }
}
