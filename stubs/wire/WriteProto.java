// Stands in for the write message: the name of the document a mutation writes.
package wire;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.a_2;

import remote.RemoteSerializer;

public final class WriteProto extends a_2 {
    public final String name;

    public WriteProto(String name) {
        this.name = name;
    }

    public static WriteProto parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return (WriteProto) RemoteSerializer.parse(bytes);
    }
}
