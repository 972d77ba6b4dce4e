/*
 * Defers starting the RemoteStream in store.state with the given listener until an executor runs
 * this task.
 */
package internal;

import app.store.SqliteDocumentStore;

public final class ListenerTask implements Runnable {
    private final SqliteDocumentStore store;
    private final StreamListener listener;

    public ListenerTask(int kind, SqliteDocumentStore store, StreamListener listener) {
        this.store = store;
        this.listener = listener;
    }

    @Override
    public void run() {
        ((RemoteStream) store.state).start(listener);
    }
}
