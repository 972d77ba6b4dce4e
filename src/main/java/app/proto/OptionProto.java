/*
 * A message type with no fields, handing out one shared default instance.
 */
package app.proto;

public final class OptionProto extends proto.ProtoMessage {
    private static final OptionProto DEFAULT = new OptionProto();

    public static OptionProto getDefaultInstance() {
        return DEFAULT;
    }
}
