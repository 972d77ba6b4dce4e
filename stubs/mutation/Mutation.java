// Stands in for a mutation of one document, known by its key.
package mutation;

import model.DocumentKey;

public final class Mutation {
    public final DocumentKey key;

    public Mutation(DocumentKey key) {
        this.key = key;
    }
}
