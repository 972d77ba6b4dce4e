// Stands in for a document version: a timestamp, NONE being time zero.
package model;

import time.Timestamp;

public final class SnapshotVersion implements Comparable<SnapshotVersion> {
    public static final SnapshotVersion NONE = new SnapshotVersion(new Timestamp(0, 0));

    public final Timestamp timestamp;

    public SnapshotVersion(Timestamp timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int compareTo(SnapshotVersion other) {
        return timestamp.compareTo(other.timestamp);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SnapshotVersion && timestamp.equals(((SnapshotVersion) other).timestamp);
    }

    @Override
    public int hashCode() {
        return timestamp.hashCode();
    }
}
