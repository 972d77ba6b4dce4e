/*
 * A message type with no fields; getDefaultInstance always returns one shared instance.
 */
package app.proto;

public final class BaseProto extends proto.ProtoMessage {
    private static final BaseProto DEFAULT = new BaseProto();

    public static BaseProto getDefaultInstance() {
        return DEFAULT;
    }
}
