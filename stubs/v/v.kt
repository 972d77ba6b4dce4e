// Stands in for play-services measurement types: a flag reader (h2_2) and an int mapping (d_2).
package v

interface d_2 {
    fun b(value: Int): Int
}

interface h2_2 {
    fun a(): Any?
}
