// Stands in for the library's path base: a list of segments, ordered segment by segment.
package model;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePath implements Comparable<BasePath> {
    public final List<String> segments;

    BasePath(List<String> segments) {
        this.segments = segments;
    }

    abstract BasePath create(List<String> segments);

    public final String getSegment(int index) {
        return segments.get(index);
    }

    public final int length() {
        return segments.size();
    }

    public final String getLastSegment() {
        return segments.get(segments.size() - 1);
    }

    public final BasePath popLast() {
        return create(segments.subList(0, segments.size() - 1));
    }

    public final BasePath append(String segment) {
        ArrayList<String> longer = new ArrayList<>(segments);
        longer.add(segment);
        return create(longer);
    }

    @Override
    public final int compareTo(BasePath other) {
        for (int i = 0; i < length() && i < other.length(); i++) {
            int order = getSegment(i).compareTo(other.getSegment(i));
            if (order != 0) {
                return order;
            }
        }
        return Integer.compare(length(), other.length());
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof BasePath && segments.equals(((BasePath) other).segments);
    }

    @Override
    public final int hashCode() {
        return segments.hashCode();
    }

    @Override
    public final String toString() {
        return String.join("/", segments);
    }
}
