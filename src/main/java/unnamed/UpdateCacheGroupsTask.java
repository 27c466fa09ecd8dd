package unnamed;

import android.app.Activity;

/** Kind 19: the ads bound to a destroyed activity leave the app's ad cache. */
public final class UpdateCacheGroupsTask implements Runnable {
    public final int kind;
    public final Activity activity;

    public UpdateCacheGroupsTask(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (kind == 19) {
            AppServices.getWorkerService().adState.evict(activity);
        }
    }
}
