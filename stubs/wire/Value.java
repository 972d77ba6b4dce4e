// Stands in for the value message, in its map form.
package wire;

import com.google.protobuf.a_2;

public final class Value extends a_2 {
    private final MapValue mapValue;

    public Value(MapValue mapValue) {
        this.mapValue = mapValue;
    }

    public MapValue getMapValue() {
        return mapValue;
    }
}
