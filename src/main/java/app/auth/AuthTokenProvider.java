/*
 * Token provider that always fails token requests. It tracks a version counter and one change
 * listener, which AuthTokenListener updates and notifies when the deferred dependency becomes
 * available.
 */
package app.auth;

import callbacks.ChangeListener;

import common.ProviderBase;

import deps.OptionalDependency;

import errors.UnavailableException;

import inject.Dependency;

import tasks.CompletableTask;

public final class AuthTokenProvider extends ProviderBase {
    public ChangeListener tokenListener;
    /**
     * Starts at 0. AuthTokenListener raises it by one each time the dependency becomes available,
     * and ValueAdapter.then compares it with the version it captured.
     */
    public int tokenVersion;

    public AuthTokenProvider(Dependency deferred) {
        AuthTokenListener listener = new AuthTokenListener(this);
        ((OptionalDependency) deferred).whenAvailable(listener);
    }

    @Override
    public final synchronized void invalidate() {
    }

    @Override
    public final void setChangeListener(ChangeListener listener) {
        synchronized (this) {
            this.tokenListener = listener;
            synchronized (this) {
            }
            // The new listener is notified at once while the lock is held, so listener must not be
            // null.
            listener.onChange();
        }
    }

    @Override
    public final synchronized CompletableTask getToken() {
        UnavailableException error = new UnavailableException("auth is not available");
        CompletableTask task = new CompletableTask();
        task.setException(error);
        return task;
    }
}
