// Stands in for protobuf's Timestamp message (seconds and nanos since the epoch).
package com.google.protobuf;

public final class d2_2 extends a_2 {
    public final long seconds;
    public final int nanos;

    public d2_2(long seconds, int nanos) {
        this.seconds = seconds;
        this.nanos = nanos;
    }
}
