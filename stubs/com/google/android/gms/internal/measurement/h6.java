// Stands in for play-services measurement's unexpected-case error.
package com.google.android.gms.internal.measurement;

public final class h6 extends RuntimeException {
    public h6(Object detail) {
        super(String.valueOf(detail));
    }
}
