/*
 * Each test starts home, imports a valid tone together with a bad input, and checks that only the
 * valid file is listed and that the matching toast or dialog appears.
 */
package home

import androidx.appcompat.app.AlertDialog
import com.caltabex.audioconverter.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The import's error paths: no audio stream, a file already listed, a file ffprobe cannot read. */
@RunWith(RobolectricTestRunner::class)
class HomeImportErrorsTest {

    @Test
    fun fileWithoutAudioIsLeftOutWithAToast() {
        val activity = startHome()
        // -an strips audio from the generated video, so it has only a video stream.
        activity.import(tone("song.mp3"), media("video.mp4", "-i", "testsrc=duration=1", "-an"))
        assertEquals(listOf("song.mp3"), activity.names())
        assertEquals("There are some files do not contain audio streams", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun fileAlreadyListedOpensFileExistDialog() {
        val activity = startHome()
        val uri = tone("song.mp3")
        activity.import(uri)
        // The same uri imported twice adds nothing the second time and opens a dialog that its
        // button closes.
        activity.import(uri)
        assertEquals(listOf("song.mp3"), activity.names())
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.findViewById<android.view.View>(R.id.button)!!.performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun unreadableFileGivesCorruptedToast() {
        val activity = startHome()
        // Text bytes under an .mp3 name cannot be probed; the good file after them is still
        // imported.
        activity.import(media("broken.mp3", bytes = "not audio".toByteArray()), tone("song.mp3"))
        assertEquals(listOf("song.mp3"), activity.names())
        assertEquals("There is some corrupted file that could not be imported.", ShadowToast.getTextOfLatestToast())
    }
}
