package app.proto;

public final class SettingsProto extends com.google.protobuf.a_2 {
    private static final SettingsProto DEFAULT = new SettingsProto();

    public static SettingsProto getDefaultInstance() {
        return DEFAULT;
    }
}
