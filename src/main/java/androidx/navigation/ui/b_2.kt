package androidx.navigation.ui

import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/** Kind 5: keeps the view's bottom margin clear of the system bars. */
class b_2(private val kind: Int, view: View, private val owner: Any) : OnApplyWindowInsetsListener {
    private val margin = (view.layoutParams as MarginLayoutParams).bottomMargin

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        (v.layoutParams as MarginLayoutParams).bottomMargin =
            margin + insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        v.requestLayout()
        return insets
    }
}
