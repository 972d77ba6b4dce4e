/*
 * Subclass of ProtoBuilder whose constructor passes EntryProto's default instance to the
 * superclass.
 */
package app.proto;

public final class EntryLiteMessage extends proto.ProtoBuilder {
    public EntryLiteMessage() {
        super(EntryProto.getDefaultInstance());
    }
}
