/*
 * Declares read access to a raw, untyped list of items.
 */
package app.proto;

import java.util.List;

public interface ListProtoOrBuilder {
    List getItems();
}
