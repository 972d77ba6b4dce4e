package app.proto;

public final class BaseProto extends com.google.protobuf.a_2 {
    private static final BaseProto DEFAULT = new BaseProto();

    public static BaseProto getDefaultInstance() {
        return DEFAULT;
    }
}
