// Stands in for the set of document references held by targets and batches.
package local;

public interface ReferenceTracker {
    void removeBatchReferences(int batchId);
}
