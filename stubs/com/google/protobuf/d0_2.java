// Stands in for protobuf-lite's message builder (GeneratedMessageLite.Builder): copy on write, then build.
package com.google.protobuf;

public class d0_2 {
    public a_2 n;
    private boolean copied;

    public d0_2(a_2 defaultInstance) {
        n = defaultInstance;
    }

    public final void d() {
        if (!copied) {
            n = n.clone();
            copied = true;
        }
    }

    public final a_2 b() {
        copied = false;
        return n;
    }
}
