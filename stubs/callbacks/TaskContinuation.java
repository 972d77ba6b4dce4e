// Stands in for a task continuation (a task's result mapped to a new task).
package callbacks;

import tasks.PendingTask;

public interface TaskContinuation {
    Object then(PendingTask task);
}
