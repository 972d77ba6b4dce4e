/*
 * A field-less message type whose default instance is created once, at class load.
 */
package app.proto;

public final class EntryProto extends proto.ProtoMessage {
    private static final EntryProto DEFAULT = new EntryProto();

    public static EntryProto getDefaultInstance() {
        return DEFAULT;
    }
}
