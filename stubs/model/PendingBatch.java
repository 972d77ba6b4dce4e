// Stands in for a batch of pending mutations.
package model;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import mutation.Mutation;

public final class PendingBatch {
    public final int batchId;
    public final List<Mutation> mutations;

    public PendingBatch(int batchId, List<Mutation> mutations) {
        this.batchId = batchId;
        this.mutations = mutations;
    }

    public Set<DocumentKey> getKeys() {
        TreeSet<DocumentKey> keys = new TreeSet<>();
        for (Mutation mutation : mutations) {
            keys.add(mutation.key);
        }
        return keys;
    }
}
