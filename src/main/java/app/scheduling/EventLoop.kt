/*
 * Base for coroutine dispatchers that run queued Runnables on their own thread. Tasks go into a
 * growable ring buffer through enqueueTask and are taken out in FIFO order, one per
 * processNextTask call. useCount packs unconfined users into its upper 32 bits and other users
 * into its lower bits. Once a non-unconfined increment has set shutdownRequested, a decrement that
 * brings the count to zero or below calls shutdown.
 */
package app.scheduling

import common.RingBuffer
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import util.Checks

abstract class EventLoop : CoroutineDispatcher() {
    var useCount = 0L
    var shutdownRequested = false
    var taskQueue: RingBuffer? = null

    fun incrementUseCount(unconfined: Boolean) {
        // For example, two unconfined users and one plain user make the count 0x2_0000_0001.
        useCount += if (unconfined) ONE_UNCONFINED else 1
        if (!unconfined) shutdownRequested = true
    }

    abstract fun nextTime(): Long

    fun processNextTask(): Boolean {
        val queue = taskQueue ?: return false
        val head = queue.head
        var task: Runnable? = null
        if (head != queue.tail) {
            val elements = queue.elements as Array<Any?>
            val element = elements[head]
            elements[head] = null
            // Masking with size - 1 wraps the index only because the capacity is always a power of
            // two: it starts at 2 and is doubled each time it grows.
            queue.head = (head + 1) and (elements.size - 1)
            task = element as Runnable
        }
        if (task == null) return false
        task.run()
        return true
    }

    open fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        SharedEventLoop.scheduleResumeAfterDelay(timeMillis, continuation)
    }

    final override fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        // After the check the loop itself is returned; no separate limited view is created.
        Checks.checkParallelism(parallelism)
        return this
    }

    abstract fun shutdown()

    fun decrementUseCount(unconfined: Boolean) {
        useCount -= if (unconfined) ONE_UNCONFINED else 1
        if (useCount <= 0) {
            if (shutdownRequested) {
                shutdown()
            }
        }
    }

    fun enqueueTask(task: Runnable) {
        // The buffer is created lazily with capacity 2 on the first enqueue.
        val queue = taskQueue ?: RingBuffer(2).also { taskQueue = it }
        val elements = queue.elements as Array<Any?>
        val tail = queue.tail
        elements[tail] = task
        val newTail = (elements.size - 1) and (tail + 1)
        queue.tail = newTail
        val head = queue.head
        // Full: double the capacity and move the queued tasks to the front in order.
        if (newTail == head) {
            val size = elements.size
            val grown = arrayOfNulls<Any>(size shl 1)
            elements.copyInto(grown, startIndex = head)
            val current = queue.elements as Array<Any?>
            val currentHead = queue.head
            // Slots before the old head go after the slots already copied. With capacity 4 and
            // head 2, old slots 2 and 3 move to 0 and 1, and old slots 0 and 1 move to 2 and 3.
            // The head then becomes 0 and the tail 4 in the new 8-slot array.
            current.copyInto(grown, destinationOffset = current.size - currentHead, endIndex = currentHead)
            queue.elements = grown
            queue.head = 0
            queue.tail = size
        }
    }

    abstract fun getThread(): Thread

    companion object {
        const val DEFAULT_MODE = 0

        private const val ONE_UNCONFINED = 1L shl 32
    }
}
