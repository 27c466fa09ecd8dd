package unnamed;

/**
 * Background task settings. DEFAULT's threadPriority is the priority of the app's background
 * threads (android.os.Process.THREAD_PRIORITY_BACKGROUND), which a pool thread gets back after
 * each task.
 */
public final class TaskRunner {
    public static final TaskRunner DEFAULT = new TaskRunner(10);

    public final int threadPriority;

    public TaskRunner(int threadPriority) {
        this.threadPriority = threadPriority;
    }

    /** Runs the task on the shared background pool. */
    public static void post(Runnable runnable) {
        android.os.AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
    }
}
