/*
 * Availability callback for AppCheckFallbackProvider. Once the deferred value arrives, it takes
 * the provider's monitor and passes the value to Formatter.requireNonNull; nothing in the provider
 * is changed.
 */
package app.auth;

import common.Formatter;

import inject.AvailabilityHandler;
import inject.ValueProvider;

public final class AppCheckListener implements AvailabilityHandler {
    public final AppCheckFallbackProvider provider;

    public AppCheckListener(AppCheckFallbackProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void onAvailable(ValueProvider valueProvider) {
        AppCheckFallbackProvider appCheckFallbackProvider = this.provider;
        synchronized (appCheckFallbackProvider) {
            Formatter.requireNonNull(valueProvider.get());
        }
    }
}
