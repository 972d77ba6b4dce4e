// Stands in for channel creation arguments: addresses, attributes and custom key/value options.
package rpc;

import java.util.List;

public final class ChannelArgs {
    public final List addresses;
    public final Schema attributes;
    public final Object[][] options;

    public ChannelArgs(List addresses, Schema attributes, Object[][] options) {
        this.addresses = addresses;
        this.attributes = attributes;
        this.options = options;
    }
}
