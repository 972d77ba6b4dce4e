// Stands in for kotlin.coroutines' context fold operations (c_2.o merges an element in, c_2.q looks for
// copyable elements) and its context type (f_2).
package c4

import coroutines.context.ContextFolder

object c_2 {
    @JvmField
    val o = ContextFolder.MERGE

    @JvmField
    val q = ContextFolder.FILTER
}

typealias f_2 = kotlin.coroutines.CoroutineContext
