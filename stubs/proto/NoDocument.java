// Stands in for the no-document message: a name and the time it was read missing.
package proto;

import com.google.protobuf.a_2;
import com.google.protobuf.d0_2;
import com.google.protobuf.d2_2;

public final class NoDocument extends a_2 {
    private static final NoDocument DEFAULT = new NoDocument();

    public String name;
    public d2_2 readTime;

    public static d0_2 newBuilder() {
        return new d0_2(DEFAULT);
    }

    public static void setName(NoDocument message, String name) {
        message.name = name;
    }

    public static void setReadTime(NoDocument message, d2_2 readTime) {
        message.readTime = readTime;
    }
}
