/*
 * Tests the home screen: importing files and the list it shows, the info popup and remove button
 * on each row, the settings menu items and contact button, the next button, and the review popups
 * driven by a stored flag. The activity is started and media generated by helpers from the same
 * package. The private helpers here take the next chooser, open a menu item and find the popups
 * among the home fragment's child fragments.
 */
package home

import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.caltabex.audioconverter.R
import com.caltabex.audioconverter.ui.MainActivity
import com.caltabex.feedbackpopup.ConfirmFeedbackPopup
import com.caltabex.feedbackpopup.ConfirmRatePopup
import com.caltabex.feedbackpopup.FeedbackPopup
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Test
    fun importProbesThePickedFilesAndListsThem() {
        val activity = startHome()
        val binding = activity.home().binding!!
        // Flipper child 0 is the empty state with the logo; importing flips to child 1 and hides
        // the progress view.
        assertEquals(0, binding.viewFlipper.displayedChild)

        val request = activity.import(tone("one.mp3"), media("two.m4a", "-i", "sine=duration=1"))
        // The picker opens documents of audio or video types.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.action)
        assertEquals(listOf("audio/*", "video/*"), request.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.toList())
        assertEquals(listOf("one.mp3", "two.m4a"), activity.names())
        assertEquals("two.m4a", activity.holder(1).name.text.toString())
        assertEquals(1, binding.viewFlipper.displayedChild)
        assertFalse(binding.imageHomeLogo.isShown)
        assertEquals(View.GONE, binding.progressView.visibility)
    }

    @Test
    fun infoButtonShowsTheFilesMediaInfo() {
        val activity = startHome()
        // A FLAC stream has no bit_rate (the format's stands in), a WAV stream no channel_layout (its channels do).
        activity.import(tone("tone.mp3"), media("Lecture.flac", "-i", "sine=frequency=330:duration=3", "-ac", "2", "-ar", "48000"),
            media("memo.wav", "-i", "sine=duration=1", "-ac", "2"))
        // Taps the row's info button and reads eight fields from the latest popup, in fixed order:
        // name, format, size, duration, bitrate, codec, channel and sample rate.
        fun info(position: Int): List<String> {
            activity.holder(position).info.performClick()
            val popup = shadowOf(app).latestPopupWindow
            assertTrue(popup.isShowing)
            return listOf(R.id.text_name, R.id.text_format, R.id.text_size, R.id.text_duration, R.id.text_bitrate,
                R.id.text_codec, R.id.text_channel, R.id.text_sample_rate)
                .map { popup.contentView.findViewById<TextView>(it).text.toString() }
        }
        // One decimal in KB, so 3072 bytes gives 3.0 KB.
        fun size(name: String) = "%.1f KB".format(File(app.cacheDir, name).length() / 1024f)
        assertEquals(listOf("tone.mp3", "mp3", size("tone.mp3"), "00:01", "128 Kb", "mp3", "mono", "44100 Hz"), info(0))
        // Bytes times 8 over the 3 s duration, divided by 1000 with integer steps; a 60000-byte
        // file gives 160 Kb.
        val flacBitRate = File(app.cacheDir, "Lecture.flac").length() * 8 / 3 / 1000
        assertEquals(listOf("Lecture.flac", "flac", size("Lecture.flac"), "00:03", "$flacBitRate Kb", "flac", "stereo", "48000 Hz"),
            info(1))
        assertEquals(listOf("memo.wav", "wav", size("memo.wav"), "00:01", "1 Mb", "pcm_s16le", "2", "44100 Hz"), info(2))
    }

    @Test
    fun removeButtonTakesTheItemOffAndTheLogoComesBack() {
        val activity = startHome()
        activity.import(tone("a.mp3"), tone("b.mp3"))
        activity.holder(0).remove.performClick()
        activity.settle()
        assertEquals(listOf("b.mp3"), activity.names())

        // Removing the last item returns the flipper to child 0 with the logo visible.
        activity.holder(0).remove.performClick()
        activity.settle()
        assertEquals(emptyList<String>(), activity.names())
        val binding = activity.home().binding!!
        assertEquals(0, binding.viewFlipper.displayedChild)
        assertEquals(View.VISIBLE, binding.imageHomeLogo.visibility)
    }

    /**
     * Takes the next started activity, requires a chooser and returns the intent inside it; each
     * call consumes one start.
     */
    private fun MainActivity.chosen(): Intent {
        val chooser = shadowOf(this).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
    }

    /**
     * Opens the settings popup and clicks an item by position: 0 shares, 1 contacts and 2 opens
     * the converted list, as menuContactAndNext checks.
     */
    private fun MainActivity.menu(position: Int) {
        findViewById<View>(R.id.button_setting).performClick()
        idle()
        (shadowOf(app).latestPopupWindow.contentView as ListView).performItemClick(null, position, position.toLong())
        idle()
    }

    @Test
    fun menuContactAndNext() {
        val activity = startHome()
        activity.menu(0)
        // The share text ends with the app's package id.
        assertTrue(activity.chosen().getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=com.caltabex.audioconverter"))

        activity.menu(1)
        assertTrue(activity.chosen().selector!!.data.toString().startsWith("mailto:feedback@mail.example"))
        activity.findViewById<View>(R.id.button_contact_us).performClick()
        assertTrue(activity.chosen().selector!!.data.toString().startsWith("mailto:feedback@mail.example"))
        // With activity checking on, nothing resolves the email intent, so contact shows a toast
        // instead; checking is turned off again afterward.
        shadowOf(app).checkActivities(true)
        activity.findViewById<View>(R.id.button_contact_us).performClick()
        assertEquals("No email client app found!", ShadowToast.getTextOfLatestToast())
        shadowOf(app).checkActivities(false)

        val navController = activity.navController()
        activity.menu(2)
        assertEquals(R.id.destination_convertedListFragment, navController.currentDestination!!.id)
        navController.popBackStack()
        idle()

        activity.findViewById<View>(R.id.button_next).performClick()
        idle()
        assertEquals(R.id.destination_FormatOptionFragment, navController.currentDestination!!.id)
    }

    /**
     * commit writes at once, so the startHome that follows already sees the flag and shows the
     * feedback popup.
     */
    private fun requestReview(value: Boolean = true) =
        prefs("FIRST_TIME_REVIEW_PREFERENCES").edit().putBoolean("REQUEST_REVIEW", value).commit()

    private fun MainActivity.feedbackPopup() =
        home().childFragmentManager.fragments.filterIsInstance<FeedbackPopup>().singleOrNull()

    private fun MainActivity.click(popup: androidx.fragment.app.Fragment, id: Int) {
        popup.requireView().findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun reviewRequestShowsFeedbackPopupOnceThenRateOrFeedback() {
        requestReview()
        var activity = startHome()
        activity.click(activity.feedbackPopup()!!, R.id.btn_later)
        assertNull(activity.feedbackPopup())
        // Later clears the flag, so a fresh start shows no popup.
        assertFalse(prefs("FIRST_TIME_REVIEW_PREFERENCES").getBoolean("REQUEST_REVIEW", true))
        assertNull(startHome().feedbackPopup())

        requestReview()
        activity = startHome()
        activity.click(activity.feedbackPopup()!!, R.id.btn_rate)
        val rate = activity.home().childFragmentManager.fragments.filterIsInstance<ConfirmRatePopup>().single()
        assertNull(activity.feedbackPopup())
        activity.click(rate, R.id.btn_rate)
        assertFalse(rate.isAdded)
        val review = shadowOf(activity).nextStartedActivity
        assertEquals(PlayCoreDialogWrapperActivity::class.java.name, review.component!!.className)
        // The rate path starts the Play Core review wrapper, which finishes as soon as it is set
        // up with that intent.
        assertTrue(Robolectric.buildActivity(PlayCoreDialogWrapperActivity::class.java, review).setup().get().isFinishing)
        assertNull(PlayCoreDialogWrapperActivity.b)

        // Both buttons of the feedback confirm popup close it; only write feedback starts an email
        // chooser, and dismiss starts nothing.
        for (button in listOf(R.id.btn_write_feedback, R.id.btn_dismiss)) {
            requestReview()
            activity = startHome()
            activity.click(activity.feedbackPopup()!!, R.id.btn_feedback)
            val confirm = activity.home().childFragmentManager.fragments.filterIsInstance<ConfirmFeedbackPopup>().single()
            activity.click(confirm, button)
            assertFalse(confirm.isAdded)
            val started = shadowOf(activity).nextStartedActivity
            if (button == R.id.btn_dismiss) assertNull(started)
            else assertTrue(started.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.selector!!.data.toString().startsWith("mailto:"))
        }
    }
}
