// Stand-in for WorkManagerImpl.getInstance (merged static helpers): the process's WorkManager.
package unnamed;

import android.content.Context;

import androidx.work.WorkManager;

public final class RemoteCallFactory {
    private RemoteCallFactory() {
    }

    public static WorkManager getWorkManager(Context context) {
        return context == null ? null : WorkManager.getInstance(context);
    }
}
