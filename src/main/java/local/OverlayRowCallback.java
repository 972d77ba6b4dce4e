/*
 * Forwards every overlay query row to the store's addOverlayRow with a fixed executor and result
 * map, for queries that keep nothing else from the row.
 */
package local;

import android.database.Cursor;

import java.util.Map;

import app.store.SqliteDocumentStore;
import util.RowExecutor;
import util.RowVisitor;

public final class OverlayRowCallback implements RowVisitor {
    private final SqliteDocumentStore store;
    private final RowExecutor executor;
    private final Map map;

    public OverlayRowCallback(SqliteDocumentStore store, RowExecutor executor, Map map, int kind) {
        this.store = store;
        this.executor = executor;
        this.map = map;
    }

    @Override
    public void accept(Cursor row) {
        store.addOverlayRow(executor, map, row);
    }
}
