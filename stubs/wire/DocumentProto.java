// Stands in for the document message: name, fields and update time.
package wire;

import com.google.protobuf.a_2;
import com.google.protobuf.d0_2;
import com.google.protobuf.d2_2;

import java.util.HashMap;
import java.util.Map;

public final class DocumentProto extends a_2 {
    private static final DocumentProto DEFAULT = new DocumentProto();

    public String name;
    public HashMap fields = new HashMap();
    public d2_2 updateTime;

    public static d0_2 newBuilder() {
        return new d0_2(DEFAULT);
    }

    public static void setName(DocumentProto message, String name) {
        message.name = name;
    }

    public static Map getMutableFieldsMap(DocumentProto message) {
        message.fields = new HashMap(message.fields);
        return message.fields;
    }

    public static void setUpdateTime(DocumentProto message, d2_2 updateTime) {
        message.updateTime = updateTime;
    }
}
