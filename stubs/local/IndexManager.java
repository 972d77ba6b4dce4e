// Stands in for the index manager: collection parents and index entries.
package local;

import java.util.List;

import collections.ImmutableSortedMap;
import model.ResourcePath;

public interface IndexManager {
    void updateIndexEntries(ImmutableSortedMap documents);

    List getCollectionParents(String collectionId);

    void addCollectionParent(ResourcePath collectionPath);
}
