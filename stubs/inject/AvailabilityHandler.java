// Stands in for the handler called once a dependency is available.
package inject;

public interface AvailabilityHandler {
    void onAvailable(ValueProvider valueProvider);
}
