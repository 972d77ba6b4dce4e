// Stands in for the unknown-document message: a name and a version.
package proto;

import com.google.protobuf.a_2;
import com.google.protobuf.d0_2;
import com.google.protobuf.d2_2;

public final class UnknownDocument extends a_2 {
    private static final UnknownDocument DEFAULT = new UnknownDocument();

    public String name;
    public d2_2 version;

    public static d0_2 newBuilder() {
        return new d0_2(DEFAULT);
    }

    public static void setName(UnknownDocument message, String name) {
        message.name = name;
    }

    public static void setVersion(UnknownDocument message, d2_2 version) {
        message.version = version;
    }
}
