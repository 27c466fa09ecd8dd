// Stand-in for androidx.work WorkContinuationImpl: enqueues requests under a unique name on the task thread.
package unnamed;

import androidx.work.WorkManager;

import java.util.List;

public final class EnqueueWork {
    public final WorkManager workManager;
    public final String name;
    public final ExistingWorkPolicy policy;
    public final List<? extends WorkRequest> work;

    public EnqueueWork(WorkManager workManager, String name, ExistingWorkPolicy policy,
            List<? extends WorkRequest> work) {
        this.workManager = workManager;
        this.name = name;
        this.policy = policy;
        this.work = work;
    }

    /** The returned future completes once the requests are enqueued. */
    public ResultFuture enqueue() {
        ResultFuture done = new ResultFuture();
        workManager.getTaskExecutor().executeOnTaskThread(() -> {
            workManager.enqueueNow(name, policy, work);
            done.set(null);
        });
        return done;
    }
}
