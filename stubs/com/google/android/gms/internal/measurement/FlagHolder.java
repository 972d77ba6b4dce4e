// Stands in for play-services measurement's flag holder: DEFAULT is the flag set, getValue() a flag's long value.
package com.google.android.gms.internal.measurement;

public final class FlagHolder {
    public static final FlagHolder DEFAULT = new FlagHolder(0L);
    private final Long value;

    public FlagHolder(long value) {
        this.value = value;
    }

    public Object get() {
        return this;
    }

    public Object getValue() {
        return value;
    }
}
