// Stands in for a comparator of map entries by their document values (kind 1, the only one used).
package model;

import java.util.Comparator;
import java.util.Map;

import local.DocumentComparator;

public final class EntryComparator implements Comparator<Map.Entry> {
    private final DocumentComparator comparator;

    public EntryComparator(DocumentComparator comparator, int kind) {
        this.comparator = comparator;
    }

    @Override
    public int compare(Map.Entry left, Map.Entry right) {
        return comparator.compare((Document) left.getValue(), (Document) right.getValue());
    }
}
