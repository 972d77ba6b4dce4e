// Stands in for kotlinx.coroutines' mutex (g_2, b = unlock, on the library's Mutex) and a lock waiter that
// carries its owner (c_2, owner p).
package kotlinx.coroutines.sync

open class g_2 : Mutex by Mutex() {
    fun b(owner: Any?) = unlock(owner)
}

class c_2(@JvmField val p: Any?)
