// Stands in for the queue that runs a task after a delay and returns its handle.
package util;

public interface TaskScheduler {
    Object schedule(TaskType type, long delayMillis, Runnable task);
}
