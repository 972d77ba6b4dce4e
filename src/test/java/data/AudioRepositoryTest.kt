/*
 * Records two converted items through the view model, then checks both the repository's list and
 * the raw Room rows after removing one item and after clearing the rest.
 */
package data

import android.net.Uri
import android.os.Looper
import app.convert.MediaViewModel
import app.convert.clearCache
import com.caltabex.audioconverter.AudioConverterApplication
import com.caltabex.audioconverter.database.MediaDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import media.convert.ConvertedMedia
import media.convert.ConvertingItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** History: converted items are recorded in the app's Room database, listed, deleted one by one and all at once. */
@RunWith(RobolectricTestRunner::class)
class AudioRepositoryTest {
    private val app = RuntimeEnvironment.getApplication() as AudioConverterApplication
    private val viewModel = MediaViewModel(app.repository, app)

    /**
     * Writes a small file into the music folder and saves its history. The main looper is idled
     * until the returned job completes. The returned ConvertedMedia is built to equal the entry
     * the repository lists.
     */
    private fun record(name: String): ConvertedMedia {
        val file = File(app.musicFolder, name).apply { writeText("audio") }
        val job = viewModel.saveItemHistoryToMediaStore(
            ConvertingItem(1L, Uri.parse("content://source/$name"), Uri.fromFile(file), name, file.path, 1000f, true)
        )
        while (!job.isCompleted) shadowOf(Looper.getMainLooper()).idle()
        return ConvertedMedia(Uri.fromFile(file), file.path, name)
    }

    private fun list() = runBlocking { app.repository.conversionList() }

    private fun recordedNames() = runBlocking {
        // Queries run on the IO dispatcher because Room rejects main-thread queries by default.
        // Reading the DAO directly shows the table apart from what the repository returns.
        withContext(Dispatchers.IO) { (app.`database$delegate`.value as MediaDatabase).dao.getAll().map { it.outputFileName } }
    }

    @Test
    fun recordListDeleteOneAndDeleteAll() {
        val first = record("first.mp3")
        val second = record("second.mp3")
        assertTrue(list().containsAll(listOf(first, second)))

        runBlocking { app.repository.removeItem(first) }
        // removeItem deletes the file on disk as well as the entry.
        assertFalse(File(first.absolutePath).exists())
        assertEquals(listOf(false, true), list().let { listOf(first in it, second in it) })
        assertEquals(listOf(false, true), recordedNames().let { listOf("first.mp3" in it, "second.mp3" in it) })

        // clearCache must remove the remaining entry from both the list and the table.
        runBlocking { viewModel.clearCache() }
        assertFalse(second in list())
        assertFalse("second.mp3" in recordedNames())
    }
}
