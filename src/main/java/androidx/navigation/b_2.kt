package androidx.navigation

import android.view.View
import com.caltabex.feedbackpopup.ConfirmRatePopup

class b_2(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            7 -> {
                val popup = target as ConfirmRatePopup
                popup.settings.launchReviewFlow(popup.activity, popup.settings.requestReviewFlow()) {
                    popup.listener?.invoke(popup)
                }
                popup.dismiss()
            }
        }
    }
}
