package app.proto;

public final class EntryLiteMessage extends com.google.protobuf.d0_2 {
    public EntryLiteMessage() {
        super(EntryProto.getDefaultInstance());
    }
}
