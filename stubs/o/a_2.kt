// Stands in for compiled helpers: protobuf's UTF-8 decoding of two-, three- and four-byte sequences (g, h, f),
// kotlinx.coroutines' cancellable resume (D0) and a null check (y).
package o

import com.google.protobuf.p0_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

object a_2 {
    private fun trailing(b: Byte): Int {
        if (b > -65) throw p0_2.c()
        return b.toInt() and 0x3F
    }

    @JvmStatic
    fun g(b1: Byte, b2: Byte, out: CharArray, pos: Int) {
        if (b1 < -62) throw p0_2.c()
        out[pos] = (((b1.toInt() and 0x1F) shl 6) or trailing(b2)).toChar()
    }

    @JvmStatic
    fun h(b1: Byte, b2: Byte, b3: Byte, out: CharArray, pos: Int) {
        if ((b1 == (-32).toByte() && b2 < -96) || (b1 == (-19).toByte() && b2 >= -96)) throw p0_2.c()
        out[pos] = (((b1.toInt() and 0x0F) shl 12) or (trailing(b2) shl 6) or trailing(b3)).toChar()
    }

    @JvmStatic
    fun f(b1: Byte, b2: Byte, b3: Byte, b4: Byte, out: CharArray, pos: Int) {
        if (((b1.toInt() shl 28) + (b2 + 112)) shr 30 != 0) throw p0_2.c()
        Character.toChars(((b1.toInt() and 7) shl 18) or (trailing(b2) shl 12) or (trailing(b3) shl 6) or trailing(b4), out, pos)
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun D0(continuation: Continuation<*>, value: Any?, onCancellation: Any?) = (continuation as Continuation<Any?>).resume(value)

    @JvmStatic
    fun y(value: Any?): Any = value ?: throw NullPointerException()
}
