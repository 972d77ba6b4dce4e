/*
 * A message type without fields; every getDefaultInstance call returns the same object.
 */
package app.proto;

public final class ExtensionProto extends proto.ProtoMessage {
    private static final ExtensionProto DEFAULT = new ExtensionProto();

    public static ExtensionProto getDefaultInstance() {
        return DEFAULT;
    }
}
