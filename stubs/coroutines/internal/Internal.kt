// Stands in for the kotlinx.coroutines pieces that the library keeps internal: a dispatched continuation, a
// scope coroutine (on the library's AbstractCoroutine) and the undispatched one, a cancellable continuation, a
// named symbol, a mutex's lock waiter, starting a block undispatched and switching thread contexts.
package coroutines.internal

import coroutines.context.ContextFolder
import coroutines.support.ThreadState
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.ThreadContextElement

interface DispatchedContinuation {
    fun claimReusableCancellableContinuation(): CancellableContinuationImpl?
}

/** Runs a block as a child job of the context and resumes [uCont] with the block's result. */
@OptIn(InternalCoroutinesApi::class)
open class ScopeCoroutine<T>(@JvmField val uCont: Continuation<T>, context: CoroutineContext) :
    AbstractCoroutine<T>(context, true, true) {
    @JvmField protected var result: Result<T>? = null
    @JvmField var direct = false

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

    /**
     * Resumes with plain resumeWith and the stored result, unlike kotlinx.coroutines, which
     * resumes cancellably with the completion state.
     */
    override fun afterCompletion(state: Any?) = uCont.intercepted().resumeWith(result!!)

    /** The finished result, or null while children still run. */
    fun completed(): Result<T>? = if (isCompleted) result else null
}

@Suppress("UNCHECKED_CAST")
class UndispatchedCoroutine(continuation: Continuation<*>, context: CoroutineContext) :
    ScopeCoroutine<Any?>(continuation as Continuation<Any?>, context)

/** Resumes [delegate] once; [mode] 1 is cancellable, 2 reusable. */
@Suppress("UNCHECKED_CAST")
class CancellableContinuationImpl(@JvmField val mode: Int, private val delegate: Continuation<*>) : Continuation<Any?> {
    private val resumed = AtomicBoolean()

    override val context get() = delegate.context

    /**
     * A second resume is silently dropped, and mode is never used to dispatch, unlike
     * kotlinx.coroutines, where a second resume throws IllegalStateException.
     */
    override fun resumeWith(result: Result<Any?>) {
        if (resumed.compareAndSet(false, true)) (delegate as Continuation<Any?>).resumeWith(result)
    }

    /** Whether it can be reused: true until it has been resumed. */
    fun resetStateReusable() = !resumed.get()
}

class Symbol(@JvmField val symbol: String) {
    override fun toString() = "<$symbol>"
}

/** A mutex waiter that carries the owner it locks for. */
class LockWaiter(@JvmField val owner: Any?)

private val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS")

/** Runs [block] in the calling thread; gives its result, or COROUTINE_SUSPENDED when the caller is resumed later. */
@Suppress("UNCHECKED_CAST")
fun startUndispatchedOrReturn(coroutine: ScopeCoroutine<*>, receiver: Any?, block: Function2<*, *, *>): Any? {
    val result = try {
        val value = (block as suspend Any?.() -> Any?).startCoroutineUninterceptedOrReturn(receiver, coroutine as Continuation<Any?>)
        if (value === COROUTINE_SUSPENDED) return value
        Result.success(value)
    } catch (e: Throwable) {
        Result.failure(e)
    }
    coroutine.direct = true
    (coroutine as Continuation<Any?>).resumeWith(result)
    coroutine.direct = false
    return (coroutine.completed() ?: return COROUTINE_SUSPENDED).getOrThrow()
}

@Suppress("UNCHECKED_CAST")
fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? =
    when (val found = countOrElement ?: context.fold(0, ContextFolder.APPLY)) {
        0 -> NO_THREAD_ELEMENTS
        is Int -> context.fold(ThreadState(context, found), ContextFolder.INDEX)
        else -> (found as ThreadContextElement<Any?>).updateThreadContext(context)
    }

@Suppress("UNCHECKED_CAST")
fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    when {
        oldState === NO_THREAD_ELEMENTS -> {}
        oldState is ThreadState -> oldState.restore(context)
        else -> (context.fold(null, ContextFolder.EXCLUDE) as ThreadContextElement<Any?>).restoreThreadContext(context, oldState)
    }
}
