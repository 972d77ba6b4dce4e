package app.proto;

public final class ExtensionProto extends com.google.protobuf.a_2 {
    private static final ExtensionProto DEFAULT = new ExtensionProto();

    public static ExtensionProto getDefaultInstance() {
        return DEFAULT;
    }
}
