// Stands in for the provider of a dependency's value.
package inject;

public interface ValueProvider {
    Object get();
}
