/*
 * Abstract base for a provider that can be invalidated, reports changes to one listener, and
 * yields a token as a task.
 */
package common;

import callbacks.ChangeListener;

import tasks.CompletableTask;

public abstract class ProviderBase {
    public abstract void invalidate();

    public abstract void setChangeListener(ChangeListener listener);

    public abstract CompletableTask getToken();
}
