// Stands in for a read position: a read time and the last document key read at it.
package model;

import local.DocumentComparator;

public final class QueryPosition {
    public static final DocumentComparator COMPARATOR = new DocumentComparator();

    public final SnapshotVersion readTime;
    public final DocumentKey documentKey;

    public QueryPosition(SnapshotVersion readTime, DocumentKey documentKey) {
        this.readTime = readTime;
        this.documentKey = documentKey;
    }
}
