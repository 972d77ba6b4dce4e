// Stands in for the transport's attributes; EMPTY has none.
package rpc;

public final class Schema {
    public static final Schema EMPTY = new Schema();
}
