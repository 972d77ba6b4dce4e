// Stands in for the write message: the name of the document a mutation writes.
package wire;

import com.google.protobuf.InvalidProtocolBufferException;
import proto.ProtoMessage;

import remote.RemoteSerializer;

public final class WriteProto extends ProtoMessage {
    public final String name;

    public WriteProto(String name) {
        this.name = name;
    }

    /**
     * Reads Java serialization, not protobuf wire bytes.
     */
    public static WriteProto parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return (WriteProto) RemoteSerializer.parse(bytes);
    }
}
