// Stands in for the arguments of a subchannel: its addresses, attributes and options.
package rpc;

import java.util.List;

public final class CursorQuery {
    public final List addresses;
    public final Schema attributes;
    public final CursorOptions options;

    public CursorQuery(List addresses, Schema attributes, CursorOptions options) {
        this.addresses = addresses;
        this.attributes = attributes;
        this.options = options;
    }
}
