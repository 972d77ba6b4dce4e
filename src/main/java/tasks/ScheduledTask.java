/*
 * Calls request(count) on the RemoteStream in store.state once an executor runs it; store.state
 * must hold a RemoteStream.
 */
package tasks;

import app.store.SqliteDocumentStore;
import internal.RemoteStream;

public final class ScheduledTask implements Runnable {
    private final SqliteDocumentStore store;
    private final int count;

    public ScheduledTask(SqliteDocumentStore store, int count, int kind) {
        this.store = store;
        this.count = count;
    }

    @Override
    public void run() {
        ((RemoteStream) store.state).request(count);
    }
}
