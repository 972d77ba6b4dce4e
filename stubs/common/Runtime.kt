// Stands in for gRPC transport pieces: a readable buffer (Buffer) and an operation on it (BufferOperation), the
// default port (PortProvider), a shared executor resource (ResourceFactory), a task (Task), named daemon thread
// factories (ThreadFactoryNames), and kotlinx.coroutines' array queue (RingBuffer).
package common

import java.io.OutputStream
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicLong

interface Buffer {
    fun readUnsignedByte(): Int
    fun readInto(dest: ByteArray, offset: Int, length: Int)
    fun copyTo(dest: OutputStream, length: Int)
}

interface BufferOperation {
    fun transferData(buffer: Buffer, fileSize: Int, callback: Any?, totalBytesRead: Int): Int
}

interface PortProvider {
    fun getDefaultPort(): Int
}

interface ResourceFactory {
    fun createExecutor(): Any
    fun release(value: Any?)
}

interface Task : Runnable

/**
 * Keeps only the array and its indices, unlike kotlinx.coroutines' ArrayQueue, which also adds,
 * removes and grows.
 */
class RingBuffer(capacity: Int) {
    var elements = arrayOfNulls<Any>(capacity)
    var head = 0
    var tail = 0
}

object ThreadFactoryNames {
    /** Daemon threads named by [format] with a count from 0. */
    fun forNameFormat(format: String): ThreadFactory {
        val count = AtomicLong()
        return ThreadFactory { task ->
            Executors.defaultThreadFactory().newThread(task).apply {
                name = String.format(format, count.getAndIncrement())
                isDaemon = true
            }
        }
    }
}
