/*
 * Thread pool that moves its core size between minPoolSize and maxPoolSize in step with the queue
 * length. Idle threads above the core size are kept for 30 units of the given time unit. The size
 * is recomputed when a task is submitted and again after each task finishes. After each task, the
 * worker thread's priority is also reset.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ScalingThreadPool extends ThreadPoolExecutor {

    public final int maxPoolSize;
    public final int minPoolSize;
    public final AtomicInteger runningTasks = new AtomicInteger();
    public final AtomicInteger adjustCounter = new AtomicInteger();

    public ScalingThreadPool(int initialPoolSize, int maximumPoolSize, TimeUnit timeUnit,
                             LinkedBlockingQueue blockingQueue, ThreadFactory threadFactory,
                             int maxCoreSize, int minCoreSize) {
        super(initialPoolSize, maximumPoolSize, 30L, timeUnit, blockingQueue, threadFactory);
        this.maxPoolSize = maxCoreSize;
        this.minPoolSize = minCoreSize;
        new AtomicInteger();
    }

    /**
     * Scales the core pool size between the minimum and maximum according to the queue length.
     * A negative queue size means the current queue size is read.
     */
    public final void adjustCorePoolSize(int queueSize) {
        int maxSize = maxPoolSize;
        int minSize = minPoolSize;
        if (maxSize <= minSize) {
            return;
        }

        AtomicInteger counter = adjustCounter;
        // A zero queue size recomputes at once without counting; any other size recomputes only on
        // every tenth call, which limits how often the queue is read.
        if ((0 == queueSize) || (counter.incrementAndGet() >= 10)) {
            counter.set(0);
            if (queueSize < 0) {
                queueSize = getQueue().size();
            }
            // The target grows linearly and caps at the maximum. With min 2 and max 10, a queue of
            // 25 gives 2 + 8*25/100 = 4, and a queue of 100 or more gives 10.
            int newSize = Math.min(maxSize, minSize + (maxSize - minSize) * queueSize / 100);
            int poolSize = newSize - getCorePoolSize();
            if (poolSize != 0) {
                // Growth, or an empty queue, sets the target directly. With work still queued,
                // shrinking waits until the core size is at least two above the target and then
                // keeps one spare thread. For example, a core size of 6 and a target of 4 give 5.
                if ((poolSize <= 0) && (queueSize != 0)) {
                    if (poolSize <= -2) {
                        setCorePoolSize(newSize + 1);
                    }
                } else {
                    setCorePoolSize(newSize);
                }
            }
        }
    }

    @Override
    public final void execute(Runnable command) {
        int queueSize = -1;
        // With no running tasks, the queue is measured here and purged of cancelled futures once
        // it reaches 128. Otherwise -1 makes adjustCorePoolSize read the queue size itself.
        if (runningTasks.get() < 1) {
            queueSize = getQueue().size();
            if (queueSize >= 128) {
                purge();
                queueSize = getQueue().size();
            }
        }
        adjustCorePoolSize(queueSize);
        super.execute(command);
    }

    @Override
    public final void beforeExecute(Thread worker, Runnable task) {
        super.beforeExecute(worker, task);
    }

    @Override
    public final void afterExecute(Runnable task, Throwable error) {
        super.afterExecute(task, error);
        adjustCorePoolSize(getQueue().size());
        try {
            android.os.Process.setThreadPriority(TaskRunner.DEFAULT.threadPriority);
        } catch (Throwable ignored) {
        }
    }
}
