// Stands in for Kotlin's compiled helpers: o1_2 (string building, enum null check), o_2 (a name resolver
// type) and u0_2 (kotlinx.coroutines' context building and coroutine creation, handed on to the library).
package a1

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.newCoroutineContext

object o1_2 {
    fun n(a: String?, b: String?, c: String?): StringBuilder = StringBuilder().append(a).append(b).append(c)

    fun q(value: Int, name: String) {
        if (value == 0) throw NullPointerException(name)
    }
}

interface o_2 {
    fun c(first: String, second: String): String?
}

@Suppress("UNCHECKED_CAST")
object u0_2 {
    @OptIn(ExperimentalCoroutinesApi::class)
    fun H(scope: CoroutineScope, context: CoroutineContext?) = scope.newCoroutineContext(context!!)

    @OptIn(InternalCoroutinesApi::class)
    fun u(original: CoroutineContext, added: CoroutineContext, isNewCoroutine: Boolean) = original.newCoroutineContext(added)

    fun s(receiver: Any?, completion: Continuation<*>, block: Function2<*, *, *>) =
        (block as suspend Any?.() -> Any?).createCoroutineUnintercepted(receiver, completion as Continuation<Any?>)

    fun z(continuation: Continuation<*>) = (continuation as Continuation<Any?>).intercepted()
}
