// Stands in for play-services measurement's event bundle: a name, a timestamp and its parameters.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

public final class EventBundle implements Cloneable {
    public final String name;
    public final long timestamp;
    public final Map<String, Object> params;

    public EventBundle(String name, long timestamp, Map<String, Object> params) {
        this.name = name;
        this.timestamp = timestamp;
        this.params = params == null ? new HashMap<>() : params;
    }

    @Override
    public EventBundle clone() {
        return new EventBundle(name, timestamp, new HashMap<>(params));
    }
}
