/*
 * A message holding a raw list of items; getItems returns the backing list itself, not a copy.
 */
package app.proto;

import java.util.ArrayList;
import java.util.List;

public final class ListProto extends proto.ProtoMessage {
    private static final ListProto DEFAULT = new ListProto();

    private final ArrayList items = new ArrayList();

    public static ListProto getDefaultInstance() {
        return DEFAULT;
    }

    public List getItems() {
        return items;
    }
}
