// Stands in for protobuf-lite's message base (GeneratedMessageLite): a message is copied for its builder and
// written as bytes (toByteArray).
package proto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public abstract class ProtoMessage implements Cloneable, Serializable {
    @Override
    public ProtoMessage clone() {
        try {
            return (ProtoMessage) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Writes Java serialization bytes, unlike protobuf-lite, whose toByteArray writes the protobuf
     * wire format.
     */
    public byte[] toByteArray() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ObjectOutputStream stream = new ObjectOutputStream(out)) {
            stream.writeObject(this);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
