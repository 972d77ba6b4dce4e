// Stands in for the value message, in its map form.
package wire;

import proto.ProtoMessage;

public final class Value extends ProtoMessage {
    private final MapValue mapValue;

    public Value(MapValue mapValue) {
        this.mapValue = mapValue;
    }

    public MapValue getMapValue() {
        return mapValue;
    }
}
