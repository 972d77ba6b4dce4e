// Stands in for the task that tells a listener its stream closed before it started.
package internal;

public final class ListenerCleanup implements Runnable {
    private final StreamListener listener;

    public ListenerCleanup(StreamListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onClosed();
    }
}
