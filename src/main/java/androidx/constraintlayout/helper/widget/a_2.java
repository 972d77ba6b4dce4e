package androidx.constraintlayout.helper.widget;

import app.store.SqliteDocumentStore;
import local.BackfillConfig;

public final class a_2 implements Runnable {
    private final SqliteDocumentStore store;

    public a_2(int kind, SqliteDocumentStore store) {
        this.store = store;
    }

    @Override
    public void run() {
        ((BackfillConfig) store.state).backfill();
        store.start();
    }
}
