/*
 * Applies window insets as extra bottom margin.
 */
package com.caltabex.audioconverter.ui.converted

import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/** Keeps the view's bottom margin clear of the system bars. */
class SystemBarsMarginListener(view: View) : OnApplyWindowInsetsListener {
    /**
     * Read once from the layout, so repeated insets don't stack: with a margin of 16 and an inset
     * of 48, the margin is always 64.
     */
    private val margin = (view.layoutParams as MarginLayoutParams).bottomMargin

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        (v.layoutParams as MarginLayoutParams).bottomMargin =
            margin + insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        v.requestLayout()
        // Insets are returned unconsumed, so child views still receive them.
        return insets
    }
}
