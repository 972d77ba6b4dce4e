package app.proto;

import com.google.protobuf.d2_2;

import java.util.Collections;
import java.util.Map;

/** A document field value: a string, a timestamp or a map of named values. */
public final class h1_2 {
    private final String string;
    private final d2_2 timestamp;
    private final Map<String, h1_2> fields;

    public h1_2(String string, d2_2 timestamp, Map<String, h1_2> fields) {
        this.string = string;
        this.timestamp = timestamp;
        this.fields = fields == null ? Collections.emptyMap() : fields;
    }

    /** The map this value holds. */
    public h1_2 Q() {
        return this;
    }

    public h1_2 C(String key) {
        return fields.get(key);
    }

    public h1_2 D(String key) {
        h1_2 value = fields.get(key);
        if (value == null) {
            throw new IllegalArgumentException(key);
        }
        return value;
    }

    public String S() {
        return string;
    }

    public d2_2 T() {
        return timestamp == null ? new d2_2(0, 0) : timestamp;
    }
}
