/*
 * Packs several fold steps over coroutine context elements into one two-argument function; kind
 * picks the step, and the companion holds one shared instance per kind. The first argument is the
 * accumulator and the second the element. Kinds 1 and 2 merge into a context, 0 joins names, 5
 * counts, and 6 to 8 deal with ThreadContextElement. The final branch calls updateThreadContext
 * and records each old value with its element in the ThreadState arrays.
 */
package coroutines.context

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.ThreadContextElement
import coroutines.support.ThreadState

/** Fold operations over coroutine context elements; [kind] selects the operation. */
class ContextFolder(@JvmField val kind: Int) : Lambda<Any?>(2),
    (Any?, Any?) -> Any? {

    override fun invoke(x: Any?, item: Any?): Any? = when (val kind = kind) {
        // Kinds 1 and 2 share mergeContext, which branches on kind again.
        1 -> mergeContext(item as Element, x as CoroutineContext)
        2 -> mergeContext(item as Element, x as CoroutineContext)
        // Returns the accumulator cast to Boolean and ignores the element; any other type throws
        // ClassCastException.
        3 -> x as Boolean
        4 -> x == item
        // Adds one per element, so fold(0) over three elements gives 3.
        5 -> (x as Number).toInt() + 1
        6 -> {
            val element = item as Element
            if (element is ThreadContextElement<*>) {
                // Starting from 0, one thread element yields that element; a second sees a
                // non-Int, takes count 1 and gives 2; a third gives 3.
                val count: Int = if (x is Int) x else 1
                if (count == 0) element else count + 1
            } else x
        }
        7 -> {
            // Keeps the first ThreadContextElement met; once the accumulator is non-null, it
            // passes through unchanged.
            val found = (x as ThreadContextElement<*>?) ?: run {
                val element = item as Element
                if (element is ThreadContextElement<*>) element else null
            }
            found
        }

        0 -> {
            if ((x as String).isEmpty()) {
                (item as Element).toString()
            } else "$x, $item"
        }
        else -> {
            val state = x as ThreadState
            val element = item as Element
            if (element is ThreadContextElement<*>) {
                // The old value returned here is stored at slot i next to its element, so the two
                // stay paired by index; both arrays need room for every thread element visited.
                val oldValue = element.updateThreadContext(state.context)
                // store the old value and the element under the same slot
                val index = state.i
                state.values[index] = oldValue
                state.i = index + 1
                @Suppress("UNCHECKED_CAST")
                state.elements[index] = element as ThreadContextElement<Any?>
            }
            // Returns the same state object, so the fold carries it along unchanged.
            x
        }
    }

    companion object {
        @JvmField
        val NAMES = ContextFolder(0)

        @JvmField
        val MERGE = ContextFolder(1)

        @JvmField
        val MERGE_FLAT = ContextFolder(2)

        @JvmField
        val FILTER = ContextFolder(3)

        @JvmField
        val EQUAL = ContextFolder(4)

        @JvmField
        val COUNT = ContextFolder(5)

        @JvmField
        val APPLY = ContextFolder(6)

        @JvmField
        val EXCLUDE = ContextFolder(7)

        @JvmField
        val INDEX = ContextFolder(8)

    }


    fun mergeContext(element: Element, acc: CoroutineContext): CoroutineContext =
        when (kind) {
            1 -> {//MERGE
                var minusKey: CoroutineContext = acc.minusKey(element.key)
                when (minusKey) {
                    EmptyCoroutineContext -> element
                    else -> {
                        val interceptor = minusKey.get(ContinuationInterceptor)
                        if (interceptor == null) {
                            CombinedContext(element, minusKey)
                        } else {
                            minusKey = minusKey.minusKey(ContinuationInterceptor)
                            when (minusKey) {
                                EmptyCoroutineContext -> CombinedContext(interceptor, element)
                                else -> CombinedContext(interceptor, CombinedContext(element, minusKey))
                            }
                        }
                    }
                }
            }

            else -> {//MERGE_FLAT
                // The result depends entirely on the accumulator's own plus.
                acc.plus(element)
            }
        }
}
