/*
 * Adapts a Handler to Executor, so each task runs on that handler's thread.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

/** Runs tasks on a handler's thread. */
public final class HandlerExecutor implements Executor {
    public final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        // post returns false when the handler cannot accept the task, so the task is rejected
        // loudly instead of being dropped.
        if (!handler.post(command)) {
            throw new java.util.concurrent.RejectedExecutionException(handler + " is shutting down");
        }
    }
}
