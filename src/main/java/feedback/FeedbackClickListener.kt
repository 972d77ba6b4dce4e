/*
 * One listener class serves both popup buttons, told apart by option; any value but 1 only
 * dismisses.
 */
package feedback

import android.view.View
import com.caltabex.audioconverter.ui.MainActivity
import com.caltabex.feedbackpopup.ConfirmFeedbackPopup

/** ConfirmFeedbackPopup's buttons: 0 dismisses, 1 writes the feedback email, then dismisses. */
class FeedbackClickListener(private val popup: ConfirmFeedbackPopup, private val option: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The popup's host must be MainActivity, or this cast throws before dismiss runs.
        if (option == 1) (popup.requireActivity() as MainActivity).sendFeedbackEmail()
        popup.dismiss()
    }
}
