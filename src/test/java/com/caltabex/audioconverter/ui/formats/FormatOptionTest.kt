/*
 * Tests the format options screen reached through FormatScreen. It covers how the extension,
 * codec, bitrate and sampling-rate dropdowns constrain one another, renaming an output from its
 * row, choosing the output folder, and what confirming the save dialog hands to the view model.
 * Each test builds its own screen, drives views with clicks or pick, and idles before reading the
 * fragment, its view model or the dialog. The folder picker is answered by feeding results to the
 * intent the activity started for result, and the continue test waits for a real output file.
 */
package com.caltabex.audioconverter.ui.formats

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.widget.TextView
import com.caltabex.audioconverter.AudioConverterApplication
import com.caltabex.audioconverter.R
import com.google.android.material.textfield.TextInputEditText
import media.convert.AudioCodec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FormatOptionTest {

    @Test
    fun extensionCodecAndBitrateListsFollowThePicks() {
        val screen = FormatScreen("song.wav", "take.ogg")
        val b = screen.binding
        // Defaults are mp3 with MP3LAME and Auto mode, which keeps the bitrate field disabled.
        assertEquals("mp3", b.extensionSpinner.text.toString())
        assertEquals("MP3LAME", b.codecBox.text.toString())
        // Output names swap only the extension, so song.wav and take.ogg both end in .mp3.
        assertEquals(listOf("song.mp3", "take.mp3"), (0..1).map { (screen.row(it) as TextView).text.toString() })
        assertEquals("Auto", b.bitrateModeBox.text.toString())
        assertFalse(b.bitrateLayout.isEnabled)
        assertEquals(listOf("Auto", "CBR", "VBR"), screen.items(b.bitrateModeBox))
        assertEquals("Auto", screen.items(b.samplingRateSpinner)[0])

        // CBR enables the field with 128.0 and the codec's cbrValues as choices; VBR changes the
        // default to 4.0.
        screen.pick(b.bitrateModeBox, "CBR")
        assertTrue(b.bitrateLayout.isEnabled)
        assertEquals("128.0", b.bitrateBox.text.toString())
        assertEquals(screen.fragment.codecList[AudioCodec.MP3LAME]!!.cbrValues.map { it.toString() }, screen.items(b.bitrateBox))
        screen.pick(b.bitrateModeBox, "VBR")
        assertEquals("4.0", b.bitrateBox.text.toString())

        // A new extension resets the codec to the first one listed for it and the mode back to
        // Auto.
        screen.pick(b.extensionSpinner, "ogg")
        assertEquals(listOf("OPUS_LIB", "OGG_VORBIS"), screen.items(b.codecBox))
        assertEquals(AudioCodec.OPUS_LIB, screen.fragment.dataLiveData.value!!.codecName)
        assertEquals("Auto", b.bitrateModeBox.text.toString())

        screen.pick(b.extensionSpinner, "amr")
        assertEquals("AMR_NB", b.codecBox.text.toString())
        assertEquals("song.amr", (screen.row(0) as TextView).text.toString())
        // For amr, the rate list is exactly AMR_NB's sampleRates with no Auto entry, and the first
        // rate is preselected.
        val rates = screen.fragment.codecList[AudioCodec.AMR_NB]!!.sampleRates.map { it.toString() }
        assertEquals(rates, screen.items(b.samplingRateSpinner))
        assertEquals(rates[0], b.samplingRateSpinner.text.toString())
    }

    @Test
    fun tappingAFileRenamesItsOutput() {
        // With two dots in the name, the edit box gets everything before the last one, my.song.
        // The new name keeps the mp3 extension and becomes tune.mp3.
        val screen = FormatScreen("my.song.mp3")
        screen.row(0).performClick()
        screen.idle()
        val dialog = ShadowDialog.getLatestDialog()
        val input = dialog.findViewById<TextInputEditText>(R.id.input_file_name)
        assertEquals("my.song", input.text.toString())
        input.setText("tune")
        dialog.findViewById<TextView>(R.id.button_ok_ViewEditFileName).performClick()
        screen.idle()
        assertFalse(dialog.isShowing)
        assertEquals("tune.mp3", screen.fragment.viewModel.mediaData.value!![0].fileName)
        assertEquals("tune.mp3", (screen.row(0) as TextView).text.toString())
        // The new name carries into the converting items that confirming creates.
        screen.saveDialog().binding.confirmButton.performClick()
        screen.idle()
        assertEquals(listOf("tune.mp3"), screen.fragment.viewModel.convertingItems.map { it.outputFileName })
    }

    @Test
    fun saveDialogPicksAFolderOrTheAppFolder() {
        val screen = FormatScreen("song.wav")
        val appFolder = (screen.activity.application as AudioConverterApplication).musicFolder!!.path
        val dialog = screen.saveDialog()
        assertTrue(dialog.isShowing)
        assertEquals(appFolder, dialog.binding.pathText.text.toString())

        /** Picks "Pick a folder" in the folder menu, then hands [tree] back from the picker, or cancels it. */
        fun pickFolder(tree: Uri?) {
            dialog.binding.folderButton.performClick()
            screen.idle()
            screen.menuItem(0)
            assertEquals("Pick a folder", dialog.binding.folderButton.text.toString())
            val picker = shadowOf(screen.activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.action)
            shadowOf(screen.activity).receiveResult(
                picker.intent, if (tree == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, tree?.let { Intent().setData(it) }
            )
            screen.idle()
        }

        // A percent-encoded tree uri for Music/Out on the primary volume. The dialog shows it
        // under the external storage directory, and the fragment keeps the uri itself as
        // outputUri.
        val tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AMusic%2FOut")
        pickFolder(tree)
        val picked = Environment.getExternalStorageDirectory().toString() + "/Music/Out"
        assertEquals(picked, dialog.binding.pathText.text.toString())
        assertEquals(tree, screen.fragment.outputUri)
        assertFalse(screen.fragment.viewModel.saveToAppFolder)

        // On a volume other than primary, the path shown is /storage/ followed by the volume id.
        pickFolder(Uri.parse(tree.toString().replace("primary", "1234-ABCD")))
        assertEquals("/storage/1234-ABCD/Music/Out", dialog.binding.pathText.text.toString())

        // Cancelling the picker returns to the app folder and the Default label.
        pickFolder(null)
        assertEquals(appFolder, dialog.binding.pathText.text.toString())
        assertEquals("Default", dialog.binding.folderButton.text.toString())
        assertTrue(screen.fragment.viewModel.saveToAppFolder)

        // saveToAppFolder is cleared by hand so that menu item 1 is seen to set it back along with
        // the path.
        screen.fragment.viewModel.saveToAppFolder = false
        dialog.binding.folderButton.performClick()
        screen.idle()
        screen.menuItem(1)
        assertEquals(appFolder, screen.fragment.outputPath)
        assertTrue(screen.fragment.viewModel.saveToAppFolder)
        assertEquals("Default", dialog.binding.folderButton.text.toString())
    }

    @Test
    fun continueCreatesOutputsAndStartsConverting() {
        val screen = FormatScreen("song.wav")
        val folder = (screen.activity.application as AudioConverterApplication).musicFolder!!
        // Because song.mp3 is already taken in the folder, the new output is numbered song
        // (1).mp3.
        File(folder, "song.mp3").writeText("taken")
        screen.pick(screen.binding.bitrateModeBox, "CBR")
        val dialog = screen.saveDialog()
        dialog.binding.confirmButton.performClick()
        screen.idle()

        val viewModel = screen.fragment.viewModel
        with(viewModel.mediaProcessor) {
            assertEquals(AudioCodec.MP3LAME, codec)
            assertEquals("mp3", format)
            // Picking CBR reaches the processor as quality mode 1 with value 128f.
            assertEquals(1, qualityMode)
            assertEquals(128f, qualityValue)
            assertEquals(folder.path, outputDirectory)
        }
        assertEquals(listOf("song (1).mp3"), viewModel.convertingItems.map { it.outputFileName })
        assertFalse(dialog.isShowing)
        assertEquals(R.id.destination_galveTorListFragment, screen.current().findNavControllerId())
        val output = File(folder, "song (1).mp3")
        // Polls up to 50 times at 100 ms, about 5 s, until ffmpeg has written bytes. The length
        // stays 0 while the file is missing or empty.
        for (i in 0 until 50) if (output.length() == 0L) { Thread.sleep(100); screen.idle() }
        assertTrue(output.length() > 0)
    }

    @Test
    fun backButtonReturnsHome() {
        val screen = FormatScreen("song.wav")
        screen.binding.backButton.performClick()
        screen.idle()
        assertEquals(R.id.destination_home_fragment, screen.current().findNavControllerId())
    }
}

/**
 * Id of the current destination of the nav controller that owns this fragment; throws if there is
 * no current destination.
 */
private fun androidx.fragment.app.Fragment.findNavControllerId() =
    androidx.navigation.fragment.NavHostFragment.findNavController(this).currentDestination!!.id
