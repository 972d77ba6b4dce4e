package app.proto;

import java.util.Collections;
import java.util.List;

public final class ListLiteMessage extends com.google.protobuf.d0_2 implements ListProtoOrBuilder {
    public ListLiteMessage() {
        super(ListProto.getDefaultInstance());
    }

    @Override
    public final List getItems() {
        return Collections.unmodifiableList(((ListProto) this.n).getItems());
    }
}
