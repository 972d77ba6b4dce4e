/*
 * Holds one document field value behind getters; nested values are looked up by key in its map.
 */
package app.proto;

import proto.ProtoTimestamp;

import java.util.Collections;
import java.util.Map;

/** A document field value: a string, a timestamp or a map of named values. */
public final class FieldValue {
    private final String string;
    private final ProtoTimestamp timestamp;
    private final Map<String, FieldValue> fields;

    public FieldValue(String string, ProtoTimestamp timestamp, Map<String, FieldValue> fields) {
        this.string = string;
        this.timestamp = timestamp;
        // A null map becomes an empty one, so lookups on a value without fields never hit a null
        // map.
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
            // The missing key becomes the exception message.
            throw new IllegalArgumentException(key);
        }
        return value;
    }

    public String getStringValue() {
        return string;
    }

    public ProtoTimestamp getTimestampValue() {
        // With no timestamp, a zero timestamp (0, 0) is returned instead of null.
        return timestamp == null ? new ProtoTimestamp(0, 0) : timestamp;
    }
}
