// Stands in for the cache of remote documents.
package local;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import model.Document;
import model.DocumentKey;
import model.QueryPosition;
import model.ResourcePath;
import model.SnapshotVersion;

public interface DocumentCache {
    void addDocument(Document document, SnapshotVersion readTime);

    void removeAllDocuments(ArrayList keys);

    Document getDocument(DocumentKey key);

    HashMap getAll(Iterable keys);

    Map getDocumentsMatching(String collectionGroup, QueryPosition position, int limit);

    HashMap getDocumentsInCollection(ResourcePath collection, QueryPosition position);

    void setIndexManager(IndexManager indexManager);
}
