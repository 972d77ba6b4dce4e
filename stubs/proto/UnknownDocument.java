// Stands in for the unknown-document message: a name and a version.
package proto;

import proto.ProtoMessage;
import proto.ProtoBuilder;
import proto.ProtoTimestamp;

public final class UnknownDocument extends ProtoMessage {
    private static final UnknownDocument DEFAULT = new UnknownDocument();

    public String name;
    public ProtoTimestamp version;

    public static ProtoBuilder newBuilder() {
        return new ProtoBuilder(DEFAULT);
    }

    public static void setName(UnknownDocument message, String name) {
        message.name = name;
    }

    public static void setVersion(UnknownDocument message, ProtoTimestamp version) {
        message.version = version;
    }
}
