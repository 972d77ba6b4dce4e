package app.proto;

public final class SettingsLiteMessage extends com.google.protobuf.d0_2 {
    public SettingsLiteMessage() {
        super(SettingsProto.getDefaultInstance());
    }
}
