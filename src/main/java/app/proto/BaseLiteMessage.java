package app.proto;

public final class BaseLiteMessage extends com.google.protobuf.d0_2 {
    public BaseLiteMessage() {
        super(BaseProto.getDefaultInstance());
    }
}
