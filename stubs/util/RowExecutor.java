// Stands in for the background queue that decodes rows off the reading thread; flush waits for them all.
package util;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;

public final class RowExecutor implements Executor {
    private final ArrayList<Future<?>> pending = new ArrayList<>();

    @Override
    public void execute(Runnable task) {
        pending.add(ForkJoinPool.commonPool().submit(task));
    }

    public void flush() {
        try {
            for (Future<?> task : pending) {
                task.get();
            }
        } catch (InterruptedException | ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        } finally {
            pending.clear();
        }
    }
}
