// Stands in for play-services measurement's flag holder: n is the flag set, b() a flag's long value.
package com.google.android.gms.internal.measurement;

public final class b7 {
    public static final b7 n = new b7(0L);
    private final Long value;

    public b7(long value) {
        this.value = value;
    }

    public Object a() {
        return this;
    }

    public Object b() {
        return value;
    }
}
