// Stands in for a name resolver type: resolves a name from two parts.
package common

interface NameResolver {
    fun resolve(first: String, second: String): String?
}
