package app.proto;

import com.google.protobuf.a_2;

import java.util.ArrayList;
import java.util.List;

public final class ListProto extends a_2 {
    private static final ListProto DEFAULT = new ListProto();

    private final ArrayList items = new ArrayList();

    public static ListProto getDefaultInstance() {
        return DEFAULT;
    }

    public List getItems() {
        return items;
    }
}
