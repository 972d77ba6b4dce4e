// Stands in for Kotlin's compiled failure result builder (k_2.d, handed on to kotlin.Result) and a measurement marker type (r5).
package r3

object k_2 {
    fun d(e: Throwable): Result<Any?> = Result.failure(e)
}

interface r5
