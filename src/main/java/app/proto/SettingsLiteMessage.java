/*
 * Subclass of ProtoBuilder whose constructor passes SettingsProto's default instance to the
 * superclass.
 */
package app.proto;

public final class SettingsLiteMessage extends proto.ProtoBuilder {
    public SettingsLiteMessage() {
        super(SettingsProto.getDefaultInstance());
    }
}
