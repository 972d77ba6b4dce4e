/*
 * Applies one step to the RemoteStream in store.state when run: kind 0 flushes it, and every other
 * kind half-closes it.
 */
package internal;

import app.store.SqliteDocumentStore;

public final class StateTask implements Runnable {
    private final SqliteDocumentStore store;
    private final int kind;

    public StateTask(SqliteDocumentStore store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public void run() {
        RemoteStream stream = (RemoteStream) store.state;
        if (kind == 0) {
            stream.flush();
        } else {
            stream.halfClose();
        }
    }
}
