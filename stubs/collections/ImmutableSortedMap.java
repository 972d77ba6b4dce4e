// Stands in for the library's immutable sorted map: insert returns a new map.
package collections;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;
import java.util.TreeMap;

public final class ImmutableSortedMap extends AbstractMap {
    private final TreeMap map;

    public ImmutableSortedMap(TreeMap map) {
        this.map = map;
    }

    public ImmutableSortedMap insert(Object key, Object value) {
        TreeMap copy = new TreeMap(map);
        copy.put(key, value);
        return new ImmutableSortedMap(copy);
    }

    @Override
    public Set entrySet() {
        return Collections.unmodifiableMap(map).entrySet();
    }
}
