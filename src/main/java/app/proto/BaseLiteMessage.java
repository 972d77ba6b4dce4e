/*
 * Subclass of ProtoBuilder whose constructor passes BaseProto's default instance to the
 * superclass.
 */
package app.proto;

public final class BaseLiteMessage extends proto.ProtoBuilder {
    public BaseLiteMessage() {
        super(BaseProto.getDefaultInstance());
    }
}
