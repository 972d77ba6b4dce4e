// Stands in for a dependency that may be provided later.
package inject;

public interface Dependency {
}
