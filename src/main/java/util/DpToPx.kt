/*
 * Scales dp by screen density: 8 dp is 16 px at density 2.
 */
package util

import android.content.Context
import android.util.TypedValue

fun dpToPx(dp: Float, context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
