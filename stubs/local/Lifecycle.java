// Stands in for the delegate that tracks which documents are still referenced.
package local;

import model.DocumentKey;

public interface Lifecycle {
    void addPending(DocumentKey key);

    void updatePending(DocumentKey key);

    void removeTarget(TargetData targetData);

    long getSequenceNumber();

    void setSink(ReferenceTracker sink);
}
