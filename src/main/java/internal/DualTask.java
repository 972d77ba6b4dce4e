/*
 * Chooses at run time between two actions: whenClosed when the RemoteStream in store.state is
 * closed, task otherwise; store.state must hold a RemoteStream.
 */
package internal;

import app.store.SqliteDocumentStore;

public final class DualTask implements Runnable {
    private final SqliteDocumentStore store;
    private final Runnable task;
    private final Runnable whenClosed;

    public DualTask(SqliteDocumentStore store, Runnable task, Runnable whenClosed) {
        this.store = store;
        this.task = task;
        this.whenClosed = whenClosed;
    }

    @Override
    public void run() {
        (((RemoteStream) store.state).closed ? whenClosed : task).run();
    }
}
