// Stands in for the map value message: named field values.
package wire;

import com.google.protobuf.a_2;

import java.util.Map;

public final class MapValue extends a_2 {
    private final Map fields;

    public MapValue(Map fields) {
        this.fields = fields;
    }

    public Map getFieldsMap() {
        return fields;
    }
}
