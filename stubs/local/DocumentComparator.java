// Stands in for the order of documents by read time, then key.
package local;

import java.util.Comparator;

import model.Document;

public final class DocumentComparator implements Comparator<Document> {
    @Override
    public int compare(Document left, Document right) {
        int order = left.readTime.compareTo(right.readTime);
        return order != 0 ? order : left.key.compareTo(right.key);
    }
}
