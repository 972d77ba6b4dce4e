/*
 * A stateless singleton callback that only logs the result at debug level and returns Unit.
 */
package review

import android.util.Log
import functions.OneArgFunction

/** Told when the review flow started from ConfirmRatePopup has completed. */
object ReviewRequestHelper : OneArgFunction {
    override fun invoke(arg1: Any?): Any {
        Log.d("ReviewRequestHelper", "review flow completed: $arg1")
        return Unit
    }
}
