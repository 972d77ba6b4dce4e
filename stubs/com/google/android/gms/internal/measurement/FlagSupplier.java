// Stands in for play-services measurement's flag supplier: holder.get() gives the flag set.
package com.google.android.gms.internal.measurement;

public final class FlagSupplier {
    public static final FlagHolder holder = FlagHolder.DEFAULT;
}
