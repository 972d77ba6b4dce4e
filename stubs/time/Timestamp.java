// Stands in for the library's timestamp (seconds and nanos since the epoch), ordered by time.
package time;

public final class Timestamp implements Comparable<Timestamp> {
    public final long seconds;
    public final int nanos;

    /**
     * Unlike the library's Timestamp, accepts nanos outside 0 to 999,999,999.
     */
    public Timestamp(long seconds, int nanos) {
        this.seconds = seconds;
        this.nanos = nanos;
    }

    @Override
    public int compareTo(Timestamp other) {
        return seconds != other.seconds ? Long.compare(seconds, other.seconds) : Integer.compare(nanos, other.nanos);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Timestamp && compareTo((Timestamp) other) == 0;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(seconds) * 31 + nanos;
    }
}
