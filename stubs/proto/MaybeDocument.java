// Stands in for the stored document message: a document, a no-document or an unknown document.
package proto;

import com.google.protobuf.InvalidProtocolBufferException;
import proto.ProtoMessage;
import proto.ProtoBuilder;

import remote.RemoteSerializer;
import wire.DocumentProto;

public final class MaybeDocument extends ProtoMessage {
    private static final MaybeDocument DEFAULT = new MaybeDocument();

    public NoDocument noDocument;
    public DocumentProto document;
    public UnknownDocument unknownDocument;
    public boolean hasCommittedMutations;

    public static ProtoBuilder newBuilder() {
        return new ProtoBuilder(DEFAULT);
    }

    /**
     * Leaves the other two kinds set, unlike the generated message, whose oneof clears them when
     * one is set.
     */
    public static void setNoDocument(MaybeDocument message, NoDocument value) {
        message.noDocument = value;
    }

    public static void setDocument(MaybeDocument message, DocumentProto value) {
        message.document = value;
    }

    public static void setUnknownDocument(MaybeDocument message, UnknownDocument value) {
        message.unknownDocument = value;
    }

    public static void setHasCommittedMutations(MaybeDocument message, boolean value) {
        message.hasCommittedMutations = value;
    }

    public static MaybeDocument parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return (MaybeDocument) RemoteSerializer.parse(bytes);
    }
}
