// Stands in for the builder of a mutation.
package mutation;

public interface MutationBuilder {
}
