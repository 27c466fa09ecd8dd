// Stand-in for androidx.work WorkManagerTaskExecutor: WorkManager's serial task thread.
package unnamed;

import java.util.concurrent.Executor;

public final class WorkTaskExecutor {
    private final SerialTaskExecutor executor;

    public WorkTaskExecutor(Executor backing) {
        this.executor = new SerialTaskExecutor(backing);
    }

    public SerialTaskExecutor getExecutor() {
        return executor;
    }

    public void executeOnTaskThread(Runnable runnable) {
        executor.execute(runnable);
    }
}
