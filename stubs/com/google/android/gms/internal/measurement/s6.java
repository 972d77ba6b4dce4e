// Stands in for play-services measurement's UTF-8 processor holder.
package com.google.android.gms.internal.measurement;

import app.protocol.SharedInstances;

public final class s6 {
    public static final SharedInstances a = new SharedInstances();
}
