package app.proto;

public final class OptionProto extends com.google.protobuf.a_2 {
    private static final OptionProto DEFAULT = new OptionProto();

    public static OptionProto getDefaultInstance() {
        return DEFAULT;
    }
}
