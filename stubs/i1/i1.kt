// Stands in for Kotlin's compiled intrinsics: d_2.a the ASCII charset, l_2.r which drops the stack frames up
// to the named class.
package i1

import java.nio.charset.Charset

object d_2 {
    @JvmField
    val a: Charset = Charsets.US_ASCII
}

object l_2 {
    fun r(className: String, e: Throwable) {
        val trace = e.stackTrace
        e.stackTrace = trace.copyOfRange(trace.indexOfLast { it.className == className } + 1, trace.size)
    }
}
