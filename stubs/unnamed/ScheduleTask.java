// Stand-in for androidx.work StatusRunnable.forUniqueWork("news_push_upload"): its future gets that work's WorkSpecs.
package unnamed;

import androidx.work.WorkManager;

public final class ScheduleTask implements Runnable {
    public final WorkManager workManager;
    public final ResultFuture future = new ResultFuture();

    public ScheduleTask(WorkManager workManager) {
        this.workManager = workManager;
    }

    @Override
    public void run() {
        try {
            // The name is fixed here, while the library's forUniqueWork takes it as an argument.
            future.set(workManager.getWorkInfos("news_push_upload"));
        } catch (Throwable t) {
            future.setException(t);
        }
    }
}
