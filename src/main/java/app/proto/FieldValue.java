package app.proto;

import com.google.protobuf.d2_2;

import java.util.Collections;
import java.util.Map;

/** A document field value: a string, a timestamp or a map of named values. */
public final class FieldValue {
    private final String string;
    private final d2_2 timestamp;
    private final Map<String, FieldValue> fields;

    public FieldValue(String string, d2_2 timestamp, Map<String, FieldValue> fields) {
        this.string = string;
        this.timestamp = timestamp;
        this.fields = fields == null ? Collections.emptyMap() : fields;
    }

    /** The map this value holds. */
    public FieldValue getMapValue() {
        return this;
    }

    public FieldValue getFieldsOrNull(String key) {
        return fields.get(key);
    }

    public FieldValue getFieldsOrThrow(String key) {
        FieldValue value = fields.get(key);
        if (value == null) {
            throw new IllegalArgumentException(key);
        }
        return value;
    }

    public String getStringValue() {
        return string;
    }

    public d2_2 getTimestampValue() {
        return timestamp == null ? new d2_2(0, 0) : timestamp;
    }
}
