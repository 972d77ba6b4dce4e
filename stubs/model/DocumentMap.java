// Stands in for the library's empty document map.
package model;

import collections.ImmutableSortedMap;

import java.util.TreeMap;

public final class DocumentMap {
    public static final ImmutableSortedMap EMPTY = new ImmutableSortedMap(new TreeMap());
}
