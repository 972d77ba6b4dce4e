// Stands in for an asynchronous task's result.
package tasks;

public interface PendingTask {
    boolean isSuccessful();

    Exception getException();

    Object getResult();
}
