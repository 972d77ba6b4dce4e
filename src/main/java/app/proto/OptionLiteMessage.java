package app.proto;

public final class OptionLiteMessage extends com.google.protobuf.d0_2 {
    public OptionLiteMessage() {
        super(OptionProto.getDefaultInstance());
    }
}
