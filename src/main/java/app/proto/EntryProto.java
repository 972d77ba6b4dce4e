package app.proto;

public final class EntryProto extends com.google.protobuf.a_2 {
    private static final EntryProto DEFAULT = new EntryProto();

    public static EntryProto getDefaultInstance() {
        return DEFAULT;
    }
}
