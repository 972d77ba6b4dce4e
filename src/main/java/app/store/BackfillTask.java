/*
 * Serves as a Runnable; run throws on the cast, which also skips the reschedule, when the store's
 * state is not a BackfillConfig.
 */
package app.store;

import local.BackfillConfig;

/** Runs the index backfill of the store, then schedules the next one. */
public final class BackfillTask implements Runnable {
    private final SqliteDocumentStore store;

    public BackfillTask(SqliteDocumentStore store) {
        this.store = store;
    }

    @Override
    public void run() {
        ((BackfillConfig) store.state).backfill();
        store.start();
    }
}
