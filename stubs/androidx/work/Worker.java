// Stand-in for androidx.work Worker: runs doWork on the background executor and hands back its result.
package androidx.work;

import android.content.Context;

import unnamed.ListenableFuture;
import unnamed.ListenableWorker;
import unnamed.ResultBase;
import unnamed.ResultFuture;

public abstract class Worker extends ListenableWorker {
    public Worker(Context context, WorkerParameters params) {
        super(context, params);
    }

    public abstract ResultBase doWork();

    @Override
    public final ListenableFuture startWork() {
        final ResultFuture future = new ResultFuture();
        getBackgroundExecutor().execute(() -> {
            try {
                future.set(doWork());
            } catch (Throwable t) {
                future.setException(t);
            }
        });
        return future;
    }
}
