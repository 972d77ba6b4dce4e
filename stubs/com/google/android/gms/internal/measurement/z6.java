// Stands in for play-services measurement's flag supplier: n.a() gives the flag set (b7).
package com.google.android.gms.internal.measurement;

public final class z6 {
    public static final b7 n = b7.n;
}
