/*
 * Runs real conversions through the format screen and checks the converting screen and the
 * converted list. Each test calls convert, which builds a FormatScreen, lets the test change the
 * picked inputs, confirms the save dialog and idles. The work finishes asynchronously, so results
 * are polled with until, which idles between short sleeps. Rows, share intents and history are
 * then read from whichever GalveTorListFragment or ConvertedListFragment is current. Outputs are
 * looked for in the application's music folder and inspected with the host's ffprobe.
 */
package com.caltabex.audioconverter.ui.converting

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.TextView
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.MediaItemViewHolder
import com.caltabex.audioconverter.AudioConverterApplication
import com.caltabex.audioconverter.R
import com.caltabex.audioconverter.ui.converted.ConvertedListFragment
import com.caltabex.audioconverter.ui.formats.FormatScreen
import com.arthenica.ffmpegkit.FFmpegKitConfig
import home.idle
import home.navController
import home.pickedFile
import home.startHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ui.divider.DividerItemDecoration
import kotlinx.coroutines.runBlocking
import java.io.File

/** Converting with real ffmpeg, the converting screen's buttons, and the converted list. */
@RunWith(RobolectricTestRunner::class)
class ConvertingTest {
    /**
     * Set by convert, and every getter below reads through it, so using them before convert throws
     * because the property is lateinit.
     */
    private lateinit var screen: FormatScreen
    /**
     * Read again on every access rather than cached; the !! fails the test at once if the
     * application has no music folder.
     */
    private val folder get() = (screen.activity.application as AudioConverterApplication).musicFolder!!
    /**
     * Only valid once convert has navigated to the converting screen; the cast throws if any other
     * destination is current.
     */
    private val fragment get() = screen.current() as GalveTorListFragment

    /** Imports the files, lets [prepare] change the inputs, then confirms the save dialog. */
    private fun convert(vararg names: String, prepare: FormatScreen.(List<File>) -> Unit = {}) {
        screen = FormatScreen(*names)
        // Turns each imported item's uri into a File with pickedFile, so prepare can rewrite the
        // inputs on disk before the conversion reads them.
        screen.prepare(screen.fragment.viewModel.mediaData.value!!.map { pickedFile(it.uri) })
        screen.saveDialog().binding.confirmButton.performClick()
        screen.idle()
    }

    /**
     * Tries check up to 300 times, sleeping 20 ms and idling the main looper between tries, which
     * gives a condition roughly 6 s. If it never holds, the test fails with what as its message.
     * On success it idles once more, so callbacks queued by the last change have run.
     */
    private fun until(what: String, check: () -> Boolean) {
        repeat(300) {
            if (check()) return screen.idle()
            Thread.sleep(20)
            screen.idle()
        }
        fail(what)
    }

    /**
     * The run counts as done once the view model turns selectionMode to true. Every test that
     * reads rows or buttons waits on this first.
     */
    private fun awaitDone() = until("converting ends") { fragment.viewModel.selectionMode.value == true }

    /**
     * Only rows that are laid out have a holder; for any other position the lookup gives null and
     * the cast throws.
     */
    private fun row(position: Int) =
        fragment.binding.list.findViewHolderForAdapterPosition(position) as MediaItemViewHolder

    /**
     * Takes the next started activity, requires it to be a chooser and returns the intent wrapped
     * inside it. Each call consumes one started activity, so calls must follow the order of the
     * clicks.
     */
    private fun chosen(): Intent {
        val chooser = shadowOf(screen.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
    }

    /**
     * With nw=1:nk=1, ffprobe prints bare values, one per line: the stream codec, then the title
     * tag. An MP3 titled good gives [mp3, good].
     */
    private fun probe(file: File) = ProcessBuilder(
        "/usr/bin/ffprobe", "-v", "quiet", "-show_entries", "stream=codec_name:format_tags=title",
        "-of", "default=nw=1:nk=1", file.path
    ).start().inputStream.bufferedReader().readLines()

    /**
     * The space is written as %20 so the parsed Uri matches the encoded form the app puts in its
     * intents.
     */
    private fun uriOf(name: String) = Uri.parse("content://com.caltabex.audioconverter.provider/music/Music/Audio%20Converter/$name")

    @Test
    fun convertsEachItemAndMarksTheOneFfmpegRejects() {
        // Overwriting the second input with 64 filler bytes leaves ffmpeg nothing it can decode.
        // One row should finish and one should be marked [Failed] in red.
        convert("good.wav", "bad.wav") { it[1].writeBytes(ByteArray(64) { 7 }) }
        awaitDone()

        assertEquals(listOf("mp3", "good"), probe(File(folder, "good.mp3")))
        assertEquals(100, row(0).binding.progressIndicator.progress)
        assertEquals(View.VISIBLE, row(0).binding.actionButton.visibility)
        assertEquals("[Failed] bad.mp3", row(1).binding.fileName.text.toString())
        assertEquals(screen.activity.getColor(R.color.primary_red), row(1).binding.fileName.currentTextColor)
        assertEquals("Completed", fragment.binding.statusText.text.toString())
        assertEquals(View.VISIBLE, fragment.binding.completedIcon.visibility)
        // Flipper child 1 is the finished state. The review flag read next is the one HomeTest
        // shows making home open the feedback popup.
        assertEquals(1, fragment.binding.viewFlipper.displayedChild)
        assertTrue(
            screen.activity.getSharedPreferences("FIRST_TIME_REVIEW_PREFERENCES", 0).getBoolean("REQUEST_REVIEW", false)
        )
    }

    @Test
    fun playShareShareAllAndDone() {
        convert("a.wav", "b.wav")
        awaitDone()

        row(0).binding.actionButton.performClick()
        chosen().let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("audio/*", it.type)
            assertEquals(uriOf("a.mp3"), it.data)
        }
        row(1).binding.optionsButton.performClick()
        chosen().let {
            assertEquals(Intent.ACTION_SEND, it.action)
            assertEquals(uriOf("b.mp3"), it.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
        }
        // Share all sends both uris in the order of the rows.
        fragment.binding.buttonShareAll.performClick()
        chosen().let {
            assertEquals(Intent.ACTION_SEND_MULTIPLE, it.action)
            assertEquals(listOf(uriOf("a.mp3"), uriOf("b.mp3")), it.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java))
        }
        fragment.binding.buttonDone.performClick()
        screen.idle()
        assertEquals(R.id.destination_home_fragment, NavHostFragment.findNavController(screen.current()).currentDestination!!.id)
        // Leaving with done must also unregister FFmpegKit's global session-complete callback.
        assertNull(FFmpegKitConfig.getFFmpegSessionCompleteCallback())
    }

    @Test
    fun rowsOfAScrolledListGetTheirButtonsWhenDone() {
        // Ten inputs make the list scroll. Scrolling before the run ends checks that the rows
        // visible at completion get click listeners, not only the rows bound first.
        convert(*Array(10) { "s$it.wav" })
        val list = fragment.binding.list
        list.scrollToPosition(9)
        awaitDone()
        // Confirms the scroll took effect: the first attached child is no longer position 0.
        assertTrue(list.getChildAdapterPosition(list.getChildAt(0)) > 0)
        for (index in 0 until list.childCount) {
            assertTrue((list.getChildViewHolder(list.getChildAt(index)) as MediaItemViewHolder).binding.actionButton.hasOnClickListeners())
        }
    }

    @Test
    fun cancelStopsTheRunningAndTheWaitingItems() {
        // The first input becomes a 900 s sine encoded by the host ffmpeg, so its conversion is
        // still running when cancel is tapped.
        convert("long.wav", "next.wav") {
            ProcessBuilder(
                "/usr/bin/ffmpeg", "-v", "quiet", "-y", "-f", "lavfi", "-i", "sine=duration=900:sample_rate=8000",
                "-b:a", "8k", "-f", "mp3", it[0].path
            ).start().waitFor()
            // pick and binding resolve on the FormatScreen receiver of prepare, so these change
            // the format screen's dropdowns before the save dialog.
            pick(binding.channelSpinner, "Stereo")
            pick(binding.samplingRateSpinner, "48000")
        }
        fragment.binding.buttonCancel.performClick()
        screen.idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Cancel converting?", shadowOf(dialog).title)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitDone()

        assertEquals("[Failed] long.mp3", row(0).binding.fileName.text.toString())
        // File.length is 0 both for an empty file and for a missing one, so the waiting item may
        // have left either.
        assertEquals(0L, File(folder, "next.mp3").length())
    }

    @Test
    fun convertedListDeletesOneThenAll() {
        convert("one.wav", "two.wav")
        awaitDone()
        val repository = (screen.activity.application as AudioConverterApplication).repository
        // History rows are written asynchronously. The path filter ignores entries from other
        // folders left over in the shared database.
        until("history saved") { runBlocking { repository.conversionList() }.count { it.absolutePath.startsWith(folder.path) } == 2 }
        fragment.binding.buttonDone.performClick()
        screen.idle()
        screen.activity.findViewById<View>(R.id.button_setting).performClick()
        screen.idle()
        (shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView).performItemClick(null, 2, 2)
        screen.idle()
        val list = screen.current() as ConvertedListFragment
        // Sorted so the comparison does not depend on the adapter's order.
        fun names() = list.adapter.currentList.filter { it.absolutePath.startsWith(folder.path) }.map { it.outputFileName }.sorted()
        until("history listed") { names() == listOf("one.mp3", "two.mp3") }
        assertEquals("in ${folder.path}", list.requireView().findViewById<TextView>(R.id.text_folder_audio).text)
        val recycler = list.requireView().findViewById<RecyclerView>(R.id.list)
        assertFalse((recycler.getItemDecorationAt(0) as DividerItemDecoration).drawLastDivider)
        val deleteAll = list.requireView().findViewById<View>(R.id.button_delete_all_fragment_converted_list)
        // Recording the original margin makes the check independent of the layout's value. For
        // example, a margin of 16 must become 56 after a 40 px bottom system-bar inset.
        val margin = (deleteAll.layoutParams as MarginLayoutParams).bottomMargin
        ViewCompat.dispatchApplyWindowInsets(
            deleteAll, WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 0, 0, 40)).build()
        )
        assertEquals(margin + 40, (deleteAll.layoutParams as MarginLayoutParams).bottomMargin)

        // The row's index is looked up because the order is not fixed. Scrolling and idling give
        // that row a holder before its delete button is clicked.
        val first = list.adapter.currentList.indexOfFirst { it.outputFileName == "one.mp3" }
        recycler.scrollToPosition(first)
        screen.idle()
        recycler.findViewHolderForAdapterPosition(first)!!.itemView.findViewById<View>(R.id.delete_button).performClick()
        until("one removed") { names() == listOf("two.mp3") }

        deleteAll.performClick()
        until("all removed") { names().isEmpty() }
        // Delete all must remove the files as well; subfolders are not counted.
        assertEquals(emptyList<String>(), folder.listFiles()!!.filter { it.isFile }.map { it.name })

        list.requireView().findViewById<View>(R.id.button_close_fragment_converted_list).performClick()
        screen.idle()
        assertEquals(R.id.destination_home_fragment, NavHostFragment.findNavController(screen.current()).currentDestination!!.id)
    }

    @Test
    fun convertedListLeftBeforeItLoads() {
        val activity = startHome()
        val fragments = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment).childFragmentManager
        activity.navController().navigate(R.id.destination_convertedListFragment)
        fragments.executePendingTransactions()
        activity.navController().navigate(R.id.destination_home_fragment)
        fragments.executePendingTransactions()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        var crash: Throwable? = null
        // The previous handler is put back in finally, so the recorder does not stay installed for
        // later tests.
        thread.setUncaughtExceptionHandler { _, e -> crash = e }
        try {
            // The sleep gives a background load time to finish before idle delivers its result on
            // the main looper.
            Thread.sleep(300)
            idle()
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
        assertNull(crash)
    }
}
