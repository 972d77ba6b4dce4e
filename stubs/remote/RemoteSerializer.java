// Stands in for the remote serializer: keys as names, timestamps and mutations as messages, and message bytes back to messages.
package remote;

import com.google.protobuf.InvalidProtocolBufferException;
import proto.ProtoTimestamp;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Arrays;

import model.DocumentKey;
import model.ResourcePath;
import model.SnapshotVersion;
import mutation.Mutation;
import time.Timestamp;
import wire.WriteProto;

public final class RemoteSerializer {
    public String encodeKey(DocumentKey key) {
        return key.path.toString();
    }

    public DocumentKey decodeKey(String name) {
        return new DocumentKey(new ResourcePath(Arrays.asList(name.split("/"))));
    }

    public static ProtoTimestamp encodeTimestamp(Timestamp timestamp) {
        return new ProtoTimestamp(timestamp.seconds, timestamp.nanos);
    }

    public static SnapshotVersion decodeVersion(ProtoTimestamp timestamp) {
        return new SnapshotVersion(new Timestamp(timestamp.seconds, timestamp.nanos));
    }

    /**
     * Keeps only the key, unlike the library's serializer, which also writes the mutation's
     * fields, precondition and transforms.
     */
    public WriteProto encodeMutation(Mutation mutation) {
        return new WriteProto(encodeKey(mutation.key));
    }

    public Mutation decodeMutation(WriteProto write) {
        return new Mutation(decodeKey(write.name));
    }

    /**
     * Reads Java serialization, not protobuf wire bytes.
     */
    public static Object parse(byte[] bytes) throws InvalidProtocolBufferException {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new InvalidProtocolBufferException(String.valueOf(e));
        }
    }
}
