// Stands in for gRPC's status (t1_2), its marshaller (e1_2) and provider priority accessor (r1_2), and for
// kotlinx.coroutines' undispatched start and thread-context switching (f_2).
package p3

import coroutines.context.ContextFolder
import coroutines.support.ThreadState
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.internal.s_2
import kotlinx.coroutines.internal.u_2
import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

interface e1_2 {
    fun i(serializable: Serializable): ByteArray
    fun j(bytes: ByteArray): Any?
}

interface r1_2 {
    fun d(provider: Any?): Boolean
    fun e(provider: Any?): Int
}

class t1_2(@JvmField val a: Code, @JvmField val description: String? = null) : Serializable {
    fun g(description: String) = t1_2(a, description)

    enum class Code {
        OK, CANCELLED, UNKNOWN, INVALID_ARGUMENT, DEADLINE_EXCEEDED, NOT_FOUND, ALREADY_EXISTS, PERMISSION_DENIED,
        RESOURCE_EXHAUSTED, FAILED_PRECONDITION, ABORTED, OUT_OF_RANGE, UNIMPLEMENTED, INTERNAL, UNAVAILABLE,
        DATA_LOSS, UNAUTHENTICATED;

        @JvmField
        val n = ordinal.toString().toByteArray(Charsets.US_ASCII)
    }

    companion object {
        @JvmField
        val d = Code.entries.map { t1_2(it) }

        @JvmField
        val e = d[0]

        @JvmField
        val g = d[2]
    }
}

@Suppress("UNCHECKED_CAST")
object f_2 {
    private val NO_THREAD_ELEMENTS = u_2("NO_THREAD_ELEMENTS")

    /** Runs [block] in the calling thread; gives its result, or COROUTINE_SUSPENDED when the caller is resumed later. */
    fun i(coroutine: s_2<*>, receiver: Any?, block: Function2<*, *, *>): Any? {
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

    fun k(context: CoroutineContext, countOrElement: Any?): Any? =
        when (val found = countOrElement ?: context.fold(0, ContextFolder.APPLY)) {
            0 -> NO_THREAD_ELEMENTS
            is Int -> context.fold(ThreadState(context, found), ContextFolder.INDEX)
            else -> (found as ThreadContextElement<Any?>).updateThreadContext(context)
        }

    fun h(context: CoroutineContext, oldState: Any?) {
        when {
            oldState === NO_THREAD_ELEMENTS -> {}
            oldState is ThreadState -> oldState.restore(context)
            else -> (context.fold(null, ContextFolder.EXCLUDE) as ThreadContextElement<Any?>).restoreThreadContext(context, oldState)
        }
    }
}
