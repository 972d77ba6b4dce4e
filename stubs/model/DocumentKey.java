// Stands in for a document key: a document path, ordered by path.
package model;

public final class DocumentKey implements Comparable<DocumentKey> {
    public final ResourcePath path;

    public DocumentKey(ResourcePath path) {
        this.path = path;
    }

    public ResourcePath getCollectionPath() {
        return (ResourcePath) path.popLast();
    }

    @Override
    public int compareTo(DocumentKey other) {
        return path.compareTo(other.path);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocumentKey && path.equals(((DocumentKey) other).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path.toString();
    }
}
