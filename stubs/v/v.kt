// Stands in for play-services measurement types: a flag reader (h2_2), an int mapping (d_2) and the flag list (j2_2.a).
package v

interface d_2 {
    fun b(value: Int): Int
}

interface h2_2 {
    fun a(): Any?
}

object j2_2 {
    @JvmField
    val a: List<Any?> = ArrayList()
}
