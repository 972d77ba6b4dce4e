/*
 * Handles clicks on feedback popup buttons by a fixed option number. Options 0 and 1 only close
 * the popup; any other option shows a rate-confirmation popup with the same activity, settings and
 * listener, then dismisses this one.
 */
package app.feedback

import android.view.View
import com.caltabex.feedbackpopup.ConfirmFeedbackPopup
import com.caltabex.feedbackpopup.ConfirmRatePopup
import com.caltabex.feedbackpopup.FeedbackPopup

class FeedbackClickListener(
    private val feedbackPopup: FeedbackPopup,
    private val option: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (option) {
            0 -> {
                feedbackPopup.closePopup()
            }
            1 -> {
                feedbackPopup.closePopup()
            }
            else -> {
                val feedbackConfirmPopup = ConfirmRatePopup(
                    feedbackPopup.hostActivity, feedbackPopup.settings, feedbackPopup.listener
                )
                // The fragment tag is ConfirmFeedbackPopup's class name.
                feedbackConfirmPopup.show(
                    feedbackPopup.parentFragmentManager,
                    ConfirmFeedbackPopup::class.simpleName
                )
                feedbackPopup.dismiss()
            }
        }
    }

}
