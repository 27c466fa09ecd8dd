// Stand-in for androidx.work ListenableWorker: a worker whose startWork hands back a future of its result.
package unnamed;

import android.content.Context;

import androidx.work.WorkerParameters;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;

public abstract class ListenableWorker {
    private final Context appContext;
    private final WorkerParameters params;
    private volatile boolean stopped;

    public ListenableWorker(Context context, WorkerParameters params) {
        // A null params is accepted here; androidx.work throws IllegalArgumentException for a null
        // context or null params.
        this.appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        this.params = params;
    }

    public final Context getApplicationContext() {
        return appContext;
    }

    public final UUID getId() {
        return params.id;
    }

    public final Set<String> getTags() {
        return params.tags;
    }

    public final int getRunAttemptCount() {
        return params.runAttemptCount;
    }

    public Executor getBackgroundExecutor() {
        return params.backgroundExecutor;
    }

    public final boolean isStopped() {
        return stopped;
    }

    public void onStopped() {
    }

    public final void stop() {
        stopped = true;
        onStopped();
    }

    public abstract ListenableFuture startWork();
}
