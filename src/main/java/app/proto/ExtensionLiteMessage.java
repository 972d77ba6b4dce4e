package app.proto;

public final class ExtensionLiteMessage extends com.google.protobuf.d0_2 {
    public ExtensionLiteMessage() {
        super(ExtensionProto.getDefaultInstance());
    }
}
