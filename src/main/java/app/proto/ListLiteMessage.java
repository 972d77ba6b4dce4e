/*
 * ProtoBuilder subclass seeded with ListProto's default instance; it exposes the held message's
 * items through a read-only list view.
 */
package app.proto;

import java.util.Collections;
import java.util.List;

public final class ListLiteMessage extends proto.ProtoBuilder implements ListProtoOrBuilder {
    public ListLiteMessage() {
        super(ListProto.getDefaultInstance());
    }

    @Override
    public final List getItems() {
        return Collections.unmodifiableList(((ListProto) this.instance).getItems());
    }
}
