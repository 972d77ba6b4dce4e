// Stands in for the local view of documents: the cache with the pending overlays on top.
package local;

import java.util.Collection;
import java.util.Map;

public abstract class DocumentsView {
    public final DocumentCache documentCache;

    protected DocumentsView(DocumentCache documentCache) {
        this.documentCache = documentCache;
    }

    public abstract void recalculate(Map documents);

    public abstract Map getDocuments(Collection keys);
}
