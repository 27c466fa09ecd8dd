// Stand-in for androidx.work CancelWorkRunnable: cancels the work with a tag (kind 1) or a unique name.
package unnamed;

import androidx.work.WorkManager;

public final class CancelTask implements Runnable {
    public final WorkManager workManager;
    public final String key;
    public final boolean byTag;

    public CancelTask(WorkManager workManager, String tag, int kind) {
        this.workManager = workManager;
        this.key = tag;
        this.byTag = kind == 1;
    }

    /**
     * allowReschedule is ignored here, while the work library's cancel-by-name runnable uses it to
     * decide whether to reschedule pending work afterwards.
     */
    public CancelTask(WorkManager workManager, String uniqueName, boolean allowReschedule) {
        this.workManager = workManager;
        this.key = uniqueName;
        this.byTag = false;
    }

    @Override
    public void run() {
        if (byTag) {
            workManager.cancelAllWorkByTag(key);
        } else {
            workManager.cancelUniqueWork(key);
        }
    }
}
