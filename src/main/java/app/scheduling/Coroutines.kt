/*
 * Provides coroutine building blocks: a delay scheduler, launched and lazily started coroutines,
 * an async variant, and a dispatched scope coroutine. In that scope coroutine, the body and the
 * caller race on one atomic flag to decide whether the caller suspends.
 */
package app.scheduling

import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.handleCoroutineException
import coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resume

object SharedEventLoop {
    fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val job = CoroutineScope(Dispatchers.Default).launch { delay(timeMillis); continuation.resume(Unit) }
        // The timer job has no parent, so cancelling it when the continuation is cancelled is the
        // only thing that stops it.
        continuation.invokeOnCancellation { job.cancel() }
    }
}

/** A launched coroutine; [start] starts it with a start mode numbered from 1 (default, lazy, atomic, undispatched). */
@OptIn(InternalCoroutinesApi::class)
open class StandaloneCoroutine(context: CoroutineContext, active: Boolean) : AbstractCoroutine<Any?>(context, true, active) {
    @Suppress("UNCHECKED_CAST")
    fun start(mode: Int, receiver: Any?, block: Function2<*, *, *>) =
        start(CoroutineStart.entries[mode - 1], receiver, block as suspend Any?.() -> Any?)

    override fun handleJobException(exception: Throwable): Boolean {
        handleCoroutineException(context, exception)
        return true
    }
}

/** A launched coroutine that runs [block] once started. */
class LazyStandaloneCoroutine(context: CoroutineContext, block: Function2<*, *, *>) : StandaloneCoroutine(context, false) {
    @Suppress("UNCHECKED_CAST")
    private val continuation = (block as suspend Any?.() -> Any?).createCoroutineUnintercepted(this, this)

    /**
     * The body is created once but not started; starting the job resumes it through the context's
     * dispatcher.
     */
    override fun onStart() = continuation.intercepted().resume(Unit)
}

/** An async coroutine: its failure stays in its result instead of going to the exception handler. */
class DeferredCoroutine(context: CoroutineContext, active: Boolean) : StandaloneCoroutine(context, active) {
    override fun handleJobException(exception: Throwable) = false
}

/** A scope coroutine in another dispatcher; [getResult] gives the result, or suspends until the caller is resumed. */
@Suppress("UNCHECKED_CAST")
class DispatchedCoroutine(continuation: Continuation<*>, context: CoroutineContext) :
    ScopeCoroutine<Any?>(continuation as Continuation<Any?>, context) {
    /**
     * 0 means undecided, 1 that the caller suspended, 2 that the body finished first.
     */
    private val decision = AtomicInteger()

    override fun afterResume(state: Any?) {
        // If the body finished first, getResult returns the result itself; otherwise the suspended
        // caller is resumed here through its dispatcher.
        if (!decision.compareAndSet(0, 2)) uCont.intercepted().resumeWith(result!!)
    }

    override fun afterCompletion(state: Any?) = afterResume(state)

    /**
     * Only one compare-and-set wins; when the body already won, its result is returned or its
     * exception thrown.
     */
    fun getResult(): Any? = if (decision.compareAndSet(0, 1)) COROUTINE_SUSPENDED else result!!.getOrThrow()
}
