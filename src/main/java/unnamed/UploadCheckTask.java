package unnamed;

import android.content.Context;

import com.opera.app.push.NewsPushUploadWorker;

import java.util.List;

/**
 * Runs when the lookup of the "news_push_upload" work completes: unless an upload is already
 * waiting, a delayed one is enqueued.
 */
public final class UploadCheckTask implements Runnable {
    public final ResultFuture future;
    public final Context context;
    public final long delay;

    public UploadCheckTask(ResultFuture future, Context context, long delay) {
        this.future = future;
        this.context = context;
        this.delay = delay;
    }

    @Override
    public void run() {
        List<?> specs = null;
        try {
            specs = (List<?>) future.get();
        } catch (Exception e) {
            // an unknown state counts as nothing queued
        }
        if (specs != null) {
            for (Object spec : specs) {
                if (((WorkSpec) spec).state == WorkSpec.State.ENQUEUED) {
                    return;
                }
            }
        }
        NewsPushUploadWorker.enqueueDelayedUpload(context, delay);
    }
}
