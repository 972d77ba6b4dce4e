// Stands in for gRPC's status (t1_2), its marshaller (e1_2) and provider priority accessor (r1_2).
package p3

import java.io.Serializable

interface e1_2 {
    fun i(serializable: Serializable): ByteArray
    fun j(bytes: ByteArray): Any?
}

interface r1_2 {
    fun d(provider: Any?): Boolean
    fun e(provider: Any?): Int
}

class t1_2(@JvmField val a: Code, @JvmField val description: String? = null) : Serializable {
    fun g(description: String) = t1_2(a, description)

    enum class Code {
        OK, CANCELLED, UNKNOWN, INVALID_ARGUMENT, DEADLINE_EXCEEDED, NOT_FOUND, ALREADY_EXISTS, PERMISSION_DENIED,
        RESOURCE_EXHAUSTED, FAILED_PRECONDITION, ABORTED, OUT_OF_RANGE, UNIMPLEMENTED, INTERNAL, UNAVAILABLE,
        DATA_LOSS, UNAUTHENTICATED;

        @JvmField
        val n = ordinal.toString().toByteArray(Charsets.US_ASCII)
    }

    companion object {
        @JvmField
        val d = Code.entries.map { t1_2(it) }

        @JvmField
        val e = d[0]

        @JvmField
        val g = d[2]
    }
}
