/*
 * Token provider whose token requests always fail with UnavailableException. At construction it
 * registers an AppCheckListener on the deferred dependency; invalidation and change listeners are
 * ignored.
 */
package app.auth;

import callbacks.ChangeListener;

import common.ProviderBase;

import deps.OptionalDependency;

import errors.UnavailableException;

import inject.Dependency;

import tasks.CompletableTask;

public final class AppCheckFallbackProvider extends ProviderBase {
    /**
     * The argument must be an OptionalDependency, or the cast throws ClassCastException before any
     * listener is registered.
     */
    public AppCheckFallbackProvider(Dependency deferred) {
        ((OptionalDependency) deferred).whenAvailable(new AppCheckListener(this));
    }

    @Override
    public final synchronized void invalidate() {
    }

    @Override
    public final synchronized void setChangeListener(ChangeListener listener) {
    }

    // Every token request fails with an "AppCheck is not available" error.
    @Override
    public final synchronized CompletableTask getToken() {
        UnavailableException error = new UnavailableException("AppCheck is not available");
        CompletableTask task = new CompletableTask();
        task.setException(error);
        return task;
    }
}
