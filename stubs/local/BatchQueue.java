// Stands in for the queue of pending mutation batches.
package local;

import model.PendingBatch;

public interface BatchQueue {
    PendingBatch lookupBatch(int batchId);

    void removeBatch(PendingBatch batch);

    void checkConsistency();
}
