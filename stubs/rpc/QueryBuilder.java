// Stands in for resolved addresses: the address list, its attributes and the load-balancing config.
package rpc;

import java.util.List;

public final class QueryBuilder {
    public final List addresses;
    public final Schema attributes;
    public final Object config;

    public QueryBuilder(List addresses, Schema attributes, Object config) {
        this.addresses = addresses;
        this.attributes = attributes;
        this.config = config;
    }
}
