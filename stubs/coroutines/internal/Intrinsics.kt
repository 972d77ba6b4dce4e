// Stands in for Kotlin's Intrinsics.sanitizeStackTrace, which the library keeps package-private: drops the stack
// frames up to the named class.
package coroutines.internal

/**
 * Returns nothing, unlike Kotlin's, which returns the throwable.
 */
fun sanitizeStackTrace(e: Throwable, classNameToDrop: String) {
    val trace = e.stackTrace
    e.stackTrace = trace.copyOfRange(trace.indexOfLast { it.className == classNameToDrop } + 1, trace.size)
}
