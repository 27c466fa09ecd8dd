/*
 * Tests ScalingThreadPool: its core size grows with a backlog up to max and falls back to min once
 * the queue drains. A long run of cancelled tasks is purged from the queue when the next task is
 * queued, and each task's priority change is undone before the next task runs on the same thread.
 * Latches hold tasks in place so that queue sizes and core sizes can be read at known moments.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScalingThreadPoolTest {

    /** Built as the app's background pool is, with core size between min and max. */
    private static ScalingThreadPool pool(int min, int max) {
        // The queue is an unbounded LinkedBlockingQueue, so more than min tasks can run at once
        // only if the pool raises its own core size.
        return new ScalingThreadPool(min, max, TimeUnit.SECONDS, new LinkedBlockingQueue(),
                Executors.defaultThreadFactory(), max, min);
    }

    private static Runnable waitOn(CountDownLatch latch) {
        return () -> {
            try {
                latch.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the worker thread still sees the interruption
                // after the task returns.
                Thread.currentThread().interrupt();
            }
        };
    }

    @Test
    public void coreSizeGrowsWithTheQueueAndFallsBackWhenItDrains() throws Exception {
        ScalingThreadPool pool = pool(2, 8);
        CountDownLatch release = new CountDownLatch(1);
        // One hundred blocked tasks leave a long queue behind the two core threads, which should
        // push the core size up.
        for (int i = 0; i < 100; i++) {
            pool.execute(waitOn(release));
        }
        int grown = pool.getCorePoolSize();
        // Growth must go above min 2 but never beyond max 8.
        assertTrue("core size " + grown, grown > 2 && grown <= 8);

        release.countDown();
        // the workers adjust concurrently as they finish; once all are done, the next task sees
        // the drained queue
        while (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
            Thread.sleep(10);
        }
        // This task triggers the adjustment with the queue empty, and the core size drops back to
        // 2; the timeout bounds the wait if it never runs.
        pool.submit(() -> { }).get(10, TimeUnit.SECONDS);
        assertEquals(2, pool.getCorePoolSize());
        pool.shutdown();
    }

    @Test
    public void aLongQueueIsPurgedOfCancelledTasks() throws Exception {
        ScalingThreadPool pool = pool(1, 1);
        CountDownLatch release = new CountDownLatch(1);
        // The single thread is held by this task, so all 140 tasks submitted next stay in the
        // queue.
        pool.execute(waitOn(release));
        List<Future<?>> queued = new ArrayList<>();
        for (int i = 0; i < 140; i++) {
            queued.add(pool.submit(() -> { }));
        }
        for (Future<?> future : queued) {
            future.cancel(false);
        }
        // cancel(false) only marks the futures, so all 140 are still queued.
        assertEquals(140, pool.getQueue().size());

        pool.execute(() -> { });
        // Queueing one more task purges the 140 cancelled entries, leaving just the new task.
        assertEquals(1, pool.getQueue().size());
        release.countDown();
        pool.shutdown();
    }

    @Test
    public void eachTaskLeavesItsThreadAtTheBackgroundPriority() throws Exception {
        ScalingThreadPool pool = pool(1, 1);
        AtomicInteger seen = new AtomicInteger(Integer.MIN_VALUE);
        // The first task raises its thread's priority to -4, and the second, on the same single
        // thread, reads the priority back.
        pool.execute(() -> Process.setThreadPriority(-4));
        pool.execute(() -> seen.set(Process.getThreadPriority(Process.myTid())));
        pool.shutdown();
        // Awaiting termination ensures that both tasks have run before seen is read; seen starts
        // at Integer.MIN_VALUE, so a task that never ran fails the check.
        assertTrue(pool.awaitTermination(10, TimeUnit.SECONDS));
        // The second task sees the pool's default priority rather than -4, so the pool resets the
        // priority between tasks.
        assertEquals(TaskRunner.DEFAULT.threadPriority, seen.get());
    }
}
