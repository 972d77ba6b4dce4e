// Stands in for the map value message: named field values.
package wire;

import proto.ProtoMessage;

import java.util.Map;

public final class MapValue extends ProtoMessage {
    private final Map fields;

    public MapValue(Map fields) {
        this.fields = fields;
    }

    public Map getFieldsMap() {
        return fields;
    }
}
