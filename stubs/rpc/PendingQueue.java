// Stands in for the transport's queue of pending calls.
package rpc;

public interface PendingQueue {
}
