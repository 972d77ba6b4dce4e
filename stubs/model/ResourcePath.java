// Stands in for the path of a document or collection.
package model;

import java.util.Collections;
import java.util.List;

public final class ResourcePath extends BasePath {
    public static final ResourcePath EMPTY = new ResourcePath(Collections.emptyList());

    public ResourcePath(List<String> segments) {
        super(segments);
    }

    @Override
    BasePath create(List<String> segments) {
        return new ResourcePath(segments);
    }
}
