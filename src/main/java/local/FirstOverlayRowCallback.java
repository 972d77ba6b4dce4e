/*
 * Handles each overlay query row by copying its batch id, collection path and document id into
 * one-slot arrays owned by the caller, then handing the row to addOverlayRow. Each row overwrites
 * the slots, so after the query they hold the last row's values.
 */
package local;

import android.database.Cursor;

import java.util.Map;

import app.store.SqliteDocumentStore;
import util.RowExecutor;
import util.RowVisitor;

public final class FirstOverlayRowCallback implements RowVisitor {
    private final SqliteDocumentStore store;
    private final int[] batchIds;
    private final String[] collectionPaths;
    private final String[] documentIds;
    private final RowExecutor executor;
    private final Map map;

    public FirstOverlayRowCallback(SqliteDocumentStore store, int[] batchIds, String[] collectionPaths, String[] documentIds, RowExecutor executor, Map map) {
        this.store = store;
        this.batchIds = batchIds;
        this.collectionPaths = collectionPaths;
        this.documentIds = documentIds;
        this.executor = executor;
        this.map = map;
    }

    @Override
    public void accept(Cursor row) {
        batchIds[0] = row.getInt(1);
        collectionPaths[0] = row.getString(2);
        documentIds[0] = row.getString(3);
        store.addOverlayRow(executor, map, row);
    }
}
