/*
 * Subclass of ProtoBuilder whose constructor passes OptionProto's default instance to the
 * superclass.
 */
package app.proto;

public final class OptionLiteMessage extends proto.ProtoBuilder {
    public OptionLiteMessage() {
        super(OptionProto.getDefaultInstance());
    }
}
