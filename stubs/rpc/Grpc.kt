// Stands in for gRPC's status (GrpcStatus), its ASCII marshaller (AsciiMarshaller) and the provider priority
// accessor (PriorityAccessor).
package rpc

import java.io.Serializable

interface AsciiMarshaller {
    fun toAsciiString(serializable: Serializable): ByteArray
    fun parseAsciiString(bytes: ByteArray): Any?
}

interface PriorityAccessor {
    fun isAvailable(provider: Any?): Boolean
    fun getPriority(provider: Any?): Int
}

class GrpcStatus(@JvmField val code: Code, @JvmField val description: String? = null) : Serializable {
    /**
     * This stub always builds a new status; gRPC's withDescription returns the same status when
     * the description is unchanged.
     */
    fun withDescription(description: String) = GrpcStatus(code, description)

    enum class Code {
        OK, CANCELLED, UNKNOWN, INVALID_ARGUMENT, DEADLINE_EXCEEDED, NOT_FOUND, ALREADY_EXISTS, PERMISSION_DENIED,
        RESOURCE_EXHAUSTED, FAILED_PRECONDITION, ABORTED, OUT_OF_RANGE, UNIMPLEMENTED, INTERNAL, UNAVAILABLE,
        DATA_LOSS, UNAUTHENTICATED;

        @JvmField
        val valueAscii = ordinal.toString().toByteArray(Charsets.US_ASCII)
    }

    companion object {
        @JvmField
        val STATUS_LIST = Code.entries.map { GrpcStatus(it) }

        @JvmField
        val OK = STATUS_LIST[0]

        @JvmField
        val UNKNOWN = STATUS_LIST[2]
    }
}
