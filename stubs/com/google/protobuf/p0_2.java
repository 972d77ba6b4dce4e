// Stands in for protobuf's invalid UTF-8 parse error.
package com.google.protobuf;

public final class p0_2 extends InvalidProtocolBufferException {
    public p0_2(String message) {
        super(message);
    }

    public static p0_2 c() {
        return new p0_2("Protocol message had invalid UTF-8.");
    }
}
