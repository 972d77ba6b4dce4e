/*
 * Subclass of ProtoBuilder whose constructor passes ExtensionProto's default instance to the
 * superclass.
 */
package app.proto;

public final class ExtensionLiteMessage extends proto.ProtoBuilder {
    public ExtensionLiteMessage() {
        super(ExtensionProto.getDefaultInstance());
    }
}
