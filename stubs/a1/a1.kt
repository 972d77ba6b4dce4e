// Stands in for a name resolver type (o_2).
package a1

interface o_2 {
    fun c(first: String, second: String): String?
}
