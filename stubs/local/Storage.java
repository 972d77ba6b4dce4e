// Stands in for the cache of document overlays.
package local;

import java.util.HashMap;
import java.util.TreeSet;

import model.DocumentKey;
import model.ResourcePath;
import mutation.Overlay;

public interface Storage {
    Overlay getOverlay(DocumentKey key);

    HashMap getOverlays(TreeSet keys);

    void saveOverlays(HashMap overlays, int largestBatchId);

    void removeOverlaysForBatchId(int batchId);

    HashMap getOverlaysForCollection(ResourcePath collection, int sinceBatchId);

    HashMap getOverlaysForCollectionGroup(int sinceBatchId, int count, String collectionGroup);
}
