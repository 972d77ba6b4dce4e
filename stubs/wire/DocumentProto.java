// Stands in for the document message: name, fields and update time.
package wire;

import proto.ProtoMessage;
import proto.ProtoBuilder;
import proto.ProtoTimestamp;

import java.util.HashMap;
import java.util.Map;

public final class DocumentProto extends ProtoMessage {
    private static final DocumentProto DEFAULT = new DocumentProto();

    public String name;
    public HashMap fields = new HashMap();
    public ProtoTimestamp updateTime;

    public static ProtoBuilder newBuilder() {
        return new ProtoBuilder(DEFAULT);
    }

    public static void setName(DocumentProto message, String name) {
        message.name = name;
    }

    /**
     * This stub copies the map on every call, whereas protobuf-lite copies it only while it is
     * immutable.
     */
    public static Map getMutableFieldsMap(DocumentProto message) {
        message.fields = new HashMap(message.fields);
        return message.fields;
    }

    public static void setUpdateTime(DocumentProto message, ProtoTimestamp updateTime) {
        message.updateTime = updateTime;
    }
}
