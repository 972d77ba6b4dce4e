/*
 * Merges coroutine contexts and records the thread-local values that thread context elements
 * replaced, so they can be put back.
 */
package coroutines.support

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/** Adds [context] to [base]; an element replaces the one with the same key. */
fun mergeContexts(base: CoroutineContext, context: CoroutineContext): CoroutineContext =
    CoroutineSupport.plusContext(base, context)

/** Old thread-local values of a context's thread context elements, for restoring them in reverse order. */
class ThreadState(@JvmField val context: CoroutineContext, n: Int) {
    @JvmField val values = arrayOfNulls<Any>(n)
    @JvmField val elements = arrayOfNulls<ThreadContextElement<Any?>>(n)
    @JvmField var i = 0

    fun restore(context: CoroutineContext) {
        // Walks from the last element back to the first, so values installed first are restored
        // last.
        for (k in elements.indices.reversed()) elements[k]!!.restoreThreadContext(context, values[k])
    }
}
