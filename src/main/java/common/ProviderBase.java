package common;

import callbacks.ChangeListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import tasks.CompletableTask;

public abstract class ProviderBase {
    public abstract void invalidate();

    public abstract void setChangeListener(ChangeListener listener);

    public abstract CompletableTask getToken();

    public static <T> List<T> arrayToList(T[] elements) {
        return Arrays.asList(elements);
    }

    public static <T> List<T> listOf(T element) {
        return Collections.singletonList(element);
    }
}
