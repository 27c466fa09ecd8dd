package unnamed;

import android.app.Activity;

/** Hands a fetch result to its retry task, unless the activity that asked is already gone. */
public final class ScheduledRetry {
    public final Activity activity;
    public final PushRetryTask task;
    public final int attempt;

    public ScheduledRetry(Activity activity, PushRetryTask task, int attempt) {
        this.activity = activity;
        this.task = task;
        this.attempt = attempt;
    }

    public void onResult(Object result) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        task.onResult(result);
    }
}
