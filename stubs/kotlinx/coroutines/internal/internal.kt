// Stands in for kotlinx.coroutines' internal pieces: c_2 a context scope, d_2 a dispatched continuation, s_2 a
// scope coroutine (on the library's AbstractCoroutine) and u_2 a named symbol.
package kotlinx.coroutines.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

class c_2(override val coroutineContext: CoroutineContext) : CoroutineScope

interface d_2 {
    fun g(): r4.i_2?
}

/** Runs a block as a child job of the context and resumes [uCont] with the block's result. */
@OptIn(InternalCoroutinesApi::class)
open class s_2<T>(@JvmField val uCont: Continuation<T>, context: CoroutineContext) :
    AbstractCoroutine<T>(context, true, true) {
    @JvmField protected var result: Result<T>? = null
    @JvmField var direct = false

    fun x(): Job? = this

    override val isScopedCoroutine get() = true

    override fun onCompleted(value: T) {
        result = Result.success(value)
    }

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        result = Result.failure(cause)
    }

    override fun afterResume(state: Any?) {
        if (!direct) uCont.resumeWith(result!!)
    }

    override fun afterCompletion(state: Any?) = uCont.intercepted().resumeWith(result!!)

    /** The finished result, or null while children still run. */
    fun completed(): Result<T>? = if (isCompleted) result else null
}

class u_2(@JvmField val symbol: String) {
    override fun toString() = "<$symbol>"
}
