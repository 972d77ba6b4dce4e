// Stands in for Guava's and kotlinx.coroutines' argument checks.
package util

object Checks {
    fun checkParallelism(parallelism: Int) = require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }

    fun <T> checkNotNull(value: T?): T = value ?: throw NullPointerException()
}
