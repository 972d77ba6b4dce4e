/*
 * An imported file; its output fileName starts as name and lies outside equals.
 */
package media.model

import android.net.Uri
import com.arthenica.ffmpegkit.MediaInformation

data class MediaData(
    val uri: Uri,
    val path: String,
    val name: String,
    val mediaInformation: MediaInformation,
) {
    @JvmField var fileName: String = name
}
