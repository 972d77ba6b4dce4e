// Stands in for protobuf-lite's message builder (GeneratedMessageLite.Builder): copy on write, then build.
package proto;

public class ProtoBuilder {
    public ProtoMessage instance;
    private boolean copied;

    public ProtoBuilder(ProtoMessage defaultInstance) {
        instance = defaultInstance;
    }

    public final void copyOnWrite() {
        if (!copied) {
            instance = instance.clone();
            copied = true;
        }
    }

    /**
     * Skips the initialization check that protobuf-lite's build makes.
     */
    public final ProtoMessage build() {
        copied = false;
        return instance;
    }
}
