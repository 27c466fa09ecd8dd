package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/** Starts AsyncTaskBase jobs on a given executor. */
public final class TaskExecutor {
    private TaskExecutor() {
    }

    /** Starts the task on the executor; a refused or repeated start throws. */
    public static void execute(Executor executor, AsyncTaskBase task, Void[] params) {
        task.task.executeOnExecutor(executor, (Object[]) params);
    }

    /** Starts the task; false when the executor refuses it or the task was already started. */
    public static boolean tryExecute(Executor executor, AsyncTaskBase task, Void[] params) {
        try {
            task.task.executeOnExecutor(executor, (Object[]) params);
            return true;
        } catch (RejectedExecutionException | IllegalStateException e) {
            return false;
        }
    }
}
