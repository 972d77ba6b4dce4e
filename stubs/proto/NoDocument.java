// Stands in for the no-document message: a name and the time it was read missing.
package proto;

import proto.ProtoMessage;
import proto.ProtoBuilder;
import proto.ProtoTimestamp;

public final class NoDocument extends ProtoMessage {
    private static final NoDocument DEFAULT = new NoDocument();

    public String name;
    public ProtoTimestamp readTime;

    public static ProtoBuilder newBuilder() {
        return new ProtoBuilder(DEFAULT);
    }

    public static void setName(NoDocument message, String name) {
        // Accepts null, unlike generated protobuf-lite setters, which throw on it.
        message.name = name;
    }

    public static void setReadTime(NoDocument message, ProtoTimestamp readTime) {
        message.readTime = readTime;
    }
}
