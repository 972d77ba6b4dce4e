/*
 * A field-less message type; its single default instance is built when the class loads.
 */
package app.proto;

public final class SettingsProto extends proto.ProtoMessage {
    private static final SettingsProto DEFAULT = new SettingsProto();

    public static SettingsProto getDefaultInstance() {
        return DEFAULT;
    }
}
