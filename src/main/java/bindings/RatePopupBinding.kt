/*
 * Gives the rate popup's root and its views as Java-visible fields; the two guideline arguments
 * are accepted and dropped.
 */
package bindings

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding

class RatePopupBinding(
    private val root: ConstraintLayout,
    @JvmField val rateButton: AppCompatButton,
    guideline2: Guideline?,
    guideline3: Guideline?,
    @JvmField val background: View,
    @JvmField val popupLayout: LinearLayout,
) : ViewBinding {
    override fun getRoot() = root
}
