// Stands in for the serial queue that runs a stream's work in order.
package internal;

public interface AsyncQueue {
    void enqueue(Runnable task);
}
