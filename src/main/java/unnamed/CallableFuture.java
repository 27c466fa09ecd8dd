/*
 * Binds a FutureAggregator to a CallableJob that holds the callable and executor, and stores the
 * job before init is called. Cancellation interrupts the job, onInterrupted executes it, and
 * transition 1 drops it.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class CallableFuture extends FutureAggregator {
    public CallableJob callbackState;

    public CallableFuture(FutureCollection futures, boolean strict, Executor executor, Callable callable) {
        super(futures, strict, false);
        CallableJob job = new CallableJob(this, callable, executor);
        this.callbackState = job;
        this.init();
    }

    @Override
    public final void onCancelled() {
        BackgroundJob job = this.callbackState;
        if (job != null) {
            job.interrupt();
        }
    }

    /**
     * Individual input values are ignored here.
     */
    @Override
    public final void onSetValue(int n, Object object) {
    }

    @Override
    public final void onInterrupted() {
        CompletionJob job = this.callbackState;
        if (job != null) {
            job.execute();
        }
    }

    @Override
    public final void onTransition(int n) {
        // Inputs are released on every transition, but the job only when n is 1; after that, the
        // job callbacks do nothing.
        this.inputs = null;
        if (n == 1) {
            this.callbackState = null;
        }
    }
}
