// Stands in for a task run under its owner's lock, so tasks of one owner never overlap.
package tracking;

public final class SerialTask implements Runnable {
    private final Object owner;
    private final Runnable task;

    public SerialTask(Object owner, Runnable task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        synchronized (owner) {
            task.run();
        }
    }
}
