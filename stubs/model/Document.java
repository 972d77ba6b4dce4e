// Stands in for a stored document; type 2 is a found document, 3 a no-document, 4 an unknown document.
package model;

public final class Document {
    public final int type;
    public final DocumentKey key;
    public final SnapshotVersion version;
    public final ObjectValue data;
    public int documentState;
    public SnapshotVersion readTime = SnapshotVersion.NONE;

    public Document(int type, DocumentKey key, SnapshotVersion version, ObjectValue data) {
        this.type = type;
        this.key = key;
        this.version = version;
        this.data = data;
    }

    public static Document newNoDocument(DocumentKey key) {
        // Data is null here and in newUnknownDocument, where Firestore gives both kinds empty
        // data.
        return new Document(3, key, SnapshotVersion.NONE, null);
    }

    public static Document newUnknownDocument(DocumentKey key, SnapshotVersion version) {
        return new Document(4, key, version, null);
    }

    public boolean isFoundDocument() {
        return type == 2;
    }
}
