/*
 * Stores a coroutine context as a left-leaning chain in which each node holds one element and
 * everything added before it. Lookups start at the newest node and walk left, while fold visits
 * the oldest element first. minusKey reuses unchanged tails, and plus hands off to mergeContexts.
 */
package coroutines.context

import coroutines.support.mergeContexts
import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.EmptyCoroutineContext

class CombinedContext(
    @JvmField val element: Element,
    @JvmField val left: CoroutineContext
) : CoroutineContext, Serializable {

    /**
     * Checks each node's element from newest to oldest; the last left is not a CombinedContext, so
     * its own get ends the search.
     */
    override fun <E : Element> get(key: Key<E>): E? {
        var cur = this
        while (true) {
            val found = cur.element.get(key)
            if (found != null) return found
            val next = cur.left
            if (next is CombinedContext) cur = next else return next.get(key)
        }
    }

    /**
     * Order does not matter: with equal sizes, every element here must be found under its key in
     * other with an equal value.
     */
    override fun equals(other: Any?): Boolean = (this === other) || (other is CombinedContext && run {
        val cur1 = other.size()
        val cur2 = size()
        if (cur1 != cur2) return false
        var cur = this
        while (true) {
            if (other.get(cur.element.key) != cur.element) return false
            val next = cur.left
            // The cast relies on minusKey never leaving EmptyCoroutineContext as a left; it
            // returns a lone element instead.
            if (next is CombinedContext) cur = next else return other.get((next as Element).key) == next
        }
        false
    })

    /**
     * Counts elements, not nodes. For CombinedContext(c, CombinedContext(b, a)), the count starts
     * at 2, one more node gives 3, and then left is a, so the loop stops at 3.
     */
    private fun size(): Int {
        var cur = this
        var size = 2
        while (true) {
            val next = cur.left
            if (next is CombinedContext) cur = next else break
            size++
        }
        return size
    }

    override fun plus(context: CoroutineContext): CoroutineContext = mergeContexts(this, context)
    /**
     * If this node's element matches, the result is left. If left is unchanged, this is returned
     * with no new object; if left becomes empty, the result is the bare element.
     */
    override fun minusKey(key: Key<*>): CoroutineContext {
        val element = this.element
        val found = element.get(key)
        val acc = left
        if (found != null) return acc
        val remaining = acc.minusKey(key)
        return when (remaining) {
            acc -> this
            EmptyCoroutineContext -> element
            else -> CombinedContext(element, remaining)
        }
    }

    /**
     * A sum does not depend on order, which keeps it in line with equals.
     */
    override fun hashCode(): Int {
        return left.hashCode() + element.hashCode()
    }

    /**
     * Prints elements oldest first, for example "[A, B]".
     */
    override fun toString() =
        "[" + fold("") { names: String, element: Element -> if (names.isEmpty()) element.toString() else "$names, $element" } + "]"

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        operation(left.fold(initial, operation), element)

}
