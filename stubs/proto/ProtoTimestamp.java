// Stands in for protobuf's Timestamp message (seconds and nanos since the epoch).
package proto;

public final class ProtoTimestamp extends ProtoMessage {
    public final long seconds;
    public final int nanos;

    public ProtoTimestamp(long seconds, int nanos) {
        this.seconds = seconds;
        this.nanos = nanos;
    }
}
