// Stands in for kotlinx.coroutines' cancellable continuation (i_2), undispatched coroutine (r1_2) and job type (v0_2).
package r4

import kotlinx.coroutines.internal.s_2
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** Resumes [delegate] once; [mode] 1 is cancellable, 2 reusable. */
@Suppress("UNCHECKED_CAST")
class i_2(@JvmField val mode: Int, private val delegate: Continuation<*>) : Continuation<Any?> {
    private val resumed = AtomicBoolean()

    override val context get() = delegate.context

    override fun resumeWith(result: Result<Any?>) {
        if (resumed.compareAndSet(false, true)) (delegate as Continuation<Any?>).resumeWith(result)
    }

    /** Whether it can be reused: true until it has been resumed. */
    fun u() = !resumed.get()
}

@Suppress("UNCHECKED_CAST")
class r1_2(continuation: Continuation<*>, context: CoroutineContext) : s_2<Any?>(continuation as Continuation<Any?>, context)

typealias v0_2 = kotlinx.coroutines.Job
