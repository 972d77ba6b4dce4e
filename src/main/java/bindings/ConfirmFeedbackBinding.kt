/*
 * Holds the popup's views as Java-visible fields; the two guidelines are accepted but not kept,
 * and getRoot returns the ConstraintLayout.
 */
package bindings

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding

/** The binding of popup_confirm_feedback. */
class ConfirmFeedbackBinding(
    private val root: ConstraintLayout,
    @JvmField val dismissButton: AppCompatButton,
    @JvmField val writeFeedbackButton: AppCompatButton,
    guideline2: Guideline?,
    guideline3: Guideline?,
    @JvmField val background: View,
    @JvmField val popupLayout: LinearLayout,
) : ViewBinding {
    override fun getRoot() = root
}
