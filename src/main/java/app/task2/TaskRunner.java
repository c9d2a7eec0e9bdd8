/*
 * Abstraction for running a Task and returning the value its execute produces.
 */
package app.task2;

public interface TaskRunner {
    interface Task<T> {
        T execute();
    }

    <T> T runTask(Task<T> task);
}
