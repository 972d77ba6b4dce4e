// Stands in for protobuf's UTF-8 decoding of two-, three- and four-byte sequences, which the library keeps
// package-private.
package proto

import com.google.protobuf.InvalidProtocolBufferException

object DecodeUtil {
    @JvmStatic
    fun invalidUtf8() = InvalidProtocolBufferException("Protocol message had invalid UTF-8.")

    private fun trailing(b: Byte): Int {
        if (b > -65) throw DecodeUtil.invalidUtf8()
        return b.toInt() and 0x3F
    }

    @JvmStatic
    fun handleTwoBytes(b1: Byte, b2: Byte, out: CharArray, pos: Int) {
        if (b1 < -62) throw DecodeUtil.invalidUtf8()
        out[pos] = (((b1.toInt() and 0x1F) shl 6) or trailing(b2)).toChar()
    }

    @JvmStatic
    fun handleThreeBytes(b1: Byte, b2: Byte, b3: Byte, out: CharArray, pos: Int) {
        if ((b1 == (-32).toByte() && b2 < -96) || (b1 == (-19).toByte() && b2 >= -96)) throw DecodeUtil.invalidUtf8()
        out[pos] = (((b1.toInt() and 0x0F) shl 12) or (trailing(b2) shl 6) or trailing(b3)).toChar()
    }

    @JvmStatic
    fun handleFourBytes(b1: Byte, b2: Byte, b3: Byte, b4: Byte, out: CharArray, pos: Int) {
        if (((b1.toInt() shl 28) + (b2 + 112)) shr 30 != 0) throw DecodeUtil.invalidUtf8()
        Character.toChars(((b1.toInt() and 7) shl 18) or (trailing(b2) shl 12) or (trailing(b3) shl 6) or trailing(b4), out, pos)
    }
}
