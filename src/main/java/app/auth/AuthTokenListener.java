/*
 * Availability callback for AuthTokenProvider. When the deferred value arrives, it raises the
 * provider's tokenVersion and notifies the registered change listener, all under the provider's
 * monitor.
 */
package app.auth;

import callbacks.ChangeListener;

import common.Formatter;

import inject.AvailabilityHandler;
import inject.ValueProvider;

public final class AuthTokenListener implements AvailabilityHandler {
    public final AuthTokenProvider provider;

    public AuthTokenListener(AuthTokenProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void onAvailable(ValueProvider valueProvider) {
        AuthTokenProvider authTokenProvider = this.provider;
        synchronized (authTokenProvider) {
            Formatter.requireNonNull(valueProvider.get());
            synchronized (authTokenProvider) {
                // Raising the version makes any pending ValueAdapter.then that captured the older
                // number discard its result and request a fresh token.
                authTokenProvider.tokenVersion++;
                ChangeListener listener = authTokenProvider.tokenListener;
                if (listener != null) {
                    synchronized (authTokenProvider) {
                    }
                    listener.onChange();
                }
            }
        }
    }
}
