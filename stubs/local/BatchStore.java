// Stands in for the local store's parts that rejecting a batch touches.
package local;

public final class BatchStore {
    public final BatchQueue batchQueue;
    public final ReferenceTracker references;
    public final DocumentsView documentsView;

    public BatchStore(BatchQueue batchQueue, ReferenceTracker references, DocumentsView documentsView) {
        this.batchQueue = batchQueue;
        this.references = references;
        this.documentsView = documentsView;
    }
}
