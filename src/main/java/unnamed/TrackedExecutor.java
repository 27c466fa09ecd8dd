package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/** Runs tasks on an executor and counts those not finished yet (TaskRunnable 15 finishes them). */
public final class TrackedExecutor implements Executor {
    public static int mode;
    public final Executor executor;
    public final AtomicInteger running = new AtomicInteger();

    public TrackedExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public final void execute(Runnable runnable) {
        running.incrementAndGet();
        executor.execute(new TaskRunnable(this, 15, runnable));
    }

    public final void finish(int count) {
        running.addAndGet(-count);
    }
}
