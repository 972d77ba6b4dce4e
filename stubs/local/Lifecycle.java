// Stands in for the delegate that tracks which documents are still referenced.
package local;

import com.google.android.gms.internal.measurement.l3_2;

import model.DocumentKey;

public interface Lifecycle {
    void addPending(DocumentKey key);

    void updatePending(DocumentKey key);

    void removeTarget(TargetData targetData);

    long getSequenceNumber();

    void setSink(l3_2 sink);
}
