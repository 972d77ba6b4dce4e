/*
 * The popup is dismissed at once, without waiting for the review flow; the flow's callback passes
 * the popup to the listener, if any.
 */
package com.caltabex.feedbackpopup

import android.view.View

/** The rate button of ConfirmRatePopup: launches the review flow, then closes the popup. */
class RateClickListener(private val popup: ConfirmRatePopup) : View.OnClickListener {
    override fun onClick(v: View?) {
        popup.settings.launchReviewFlow(popup.activity, popup.settings.requestReviewFlow()) {
            popup.listener?.invoke(popup)
        }
        popup.dismiss()
    }
}
