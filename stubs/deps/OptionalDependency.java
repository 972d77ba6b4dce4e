// Stands in for an optional dependency: handlers run at once when its provider is present, never otherwise.
package deps;

import inject.AvailabilityHandler;
import inject.Dependency;
import inject.ValueProvider;

public final class OptionalDependency implements Dependency {
    private final ValueProvider provider;

    public OptionalDependency(ValueProvider provider) {
        this.provider = provider;
    }

    public void whenAvailable(AvailabilityHandler handler) {
        // A null provider drops the handler for good, unlike Firebase's deferred dependencies,
        // which keep it and run it once a provider arrives.
        if (provider != null) {
            handler.onAvailable(provider);
        }
    }
}
