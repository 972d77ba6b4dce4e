// Stands in for a document's fields, given out as a map value message.
package model;

import java.util.Map;

import wire.MapValue;
import wire.Value;

public final class ObjectValue {
    private final Map fields;

    public ObjectValue(Map fields) {
        this.fields = fields;
    }

    public Value toProto() {
        return new Value(new MapValue(fields));
    }
}
