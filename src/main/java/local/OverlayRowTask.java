/*
 * Decodes one overlay blob with the given largest batch id and stores it in the shared map under
 * its mutation's document key, locking the map; a later overlay for the same key replaces the
 * earlier one.
 */
package local;

import java.util.Map;

import app.store.SqliteDocumentStore;
import mutation.Overlay;

public final class OverlayRowTask implements Runnable {
    private final SqliteDocumentStore store;
    private final byte[] blob;
    private final int largestBatchId;
    private final Map map;

    public OverlayRowTask(SqliteDocumentStore store, byte[] blob, int largestBatchId, Map map) {
        this.store = store;
        this.blob = blob;
        this.largestBatchId = largestBatchId;
        this.map = map;
    }

    @Override
    public void run() {
        Overlay overlay = store.decodeOverlay(largestBatchId, blob);
        synchronized (map) {
            map.put(overlay.mutation.key, overlay);
        }
    }
}
