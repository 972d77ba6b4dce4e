// Stands in for Kotlin's lazy pieces: g_2.o the "not yet initialized" mark, h_2 a synchronized lazy (kotlin.lazy).
package a4

object g_2 {
    @JvmField
    val o = Any()
}

@Suppress("UNCHECKED_CAST")
class h_2(initializer: Function0<*>) : lazy.Lazy<Any?>, Lazy<Any?> by lazy(initializer as () -> Any?)
