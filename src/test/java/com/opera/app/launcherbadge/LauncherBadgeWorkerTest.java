/*
 * Checks the badge job that stopping the main screen schedules. Each test drives a real
 * MainActivity through Robolectric lifecycle steps, then reads the unique "show_launcher_badge"
 * work from WorkManager and the badge broadcasts the app sent. Time moves by the main looper's
 * clock, so the 60-minute initial delay is crossed without waiting. setUp builds a fresh app
 * through BarJobsHarness and points it at two local servers, and tearDown stops both and calls
 * BarJobsHarness.done(), so no test inherits another's app.
 */
package com.opera.app.launcherbadge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import androidx.work.WorkManager;
import com.opera.app.newslite.MainActivity;
import com.opera.app.newslite.ProviderInfoShadow;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import unnamed.AdServer;
import unnamed.BarJobsHarness;
import unnamed.HostConfigServer;
import unnamed.PrefStore;
import unnamed.WorkSpec;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ProviderInfoShadow.class})
public class LauncherBadgeWorkerTest {
    private Application app;
    private HostConfigServer news;
    private AdServer ads;

    @Before
    public void setUp() throws Exception {
        app = BarJobsHarness.fresh();
        news = new HostConfigServer();
        news.pointApp();
        ads = new AdServer();
        ads.pointApp();
    }

    @After
    public void tearDown() {
        news.stop();
        ads.stop();
        BarJobsHarness.done();
    }

    /** The badge work of the unique name, once the task thread has handled what was asked. */
    private List<WorkSpec> badgeWork() throws Exception {
        WorkManager wm = WorkManager.getInstance(app);
        // The latch is counted down on the WorkManager task thread, which runs its tasks in order,
        // so once it opens any enqueue or cancel asked before it has been handled; after 5 s the
        // read goes ahead anyway.
        java.util.concurrent.CountDownLatch idle = new java.util.concurrent.CountDownLatch(1);
        wm.getTaskExecutor().executeOnTaskThread(idle::countDown);
        idle.await(5, java.util.concurrent.TimeUnit.SECONDS);
        return wm.getWorkInfos("show_launcher_badge");
    }

    private static WorkSpec awaitFinished(WorkSpec spec) throws InterruptedException {
        // At most 100 rounds of 50 ms, about 5 s of real time. The spec comes back even when
        // unfinished, so the caller's state check is what fails.
        for (int i = 0; i < 100 && !spec.state.isFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return spec;
    }

    private int lastBadgeCount() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Integer.MIN_VALUE means no badge broadcast was sent. Each matching broadcast overwrites
        // count, so with a 0 and then a 1 sent the result is 1.
        int count = Integer.MIN_VALUE;
        for (Intent intent : sent) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(intent.getAction())) {
                count = intent.getIntExtra("badge_count", Integer.MIN_VALUE);
            }
        }
        return count;
    }

    @Test
    public void stopEnqueuesBadgeWorkThatShowsTheCountAfterTheDelay() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        controller.pause().stop();
        List<WorkSpec> work = badgeWork();
        assertEquals(1, work.size());
        WorkSpec spec = work.get(0);
        assertEquals(LauncherBadgeWorker.class.getName(), spec.workerClassName);
        assertEquals(Duration.ofMinutes(60).toMillis(), spec.initialDelay);
        // stopping clears the badge; the work has not run before its delay
        assertEquals(0, lastBadgeCount());
        // 59 of the 60 minutes: the work must still be waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(59));
        assertEquals(WorkSpec.State.ENQUEUED, spec.state);

        // The 60th minute reaches the delay, and awaitFinished polls until the worker has
        // finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(WorkSpec.State.SUCCEEDED, awaitFinished(spec).state);
        assertEquals(1, lastBadgeCount());
    }

    @Test
    public void startCancelsTheWorkAndAnIntervalOfZeroEnqueuesNone() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        controller.pause().stop();
        WorkSpec spec = badgeWork().get(0);
        // Restarting the screen cancels the pending work; badgeWork() is called here only so that
        // the cancel is handled before the state is read.
        controller.restart();
        badgeWork();
        assertEquals(WorkSpec.State.CANCELLED, spec.state);
        // Past the whole 60-minute delay, the cancelled job has shown no badge.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
        assertEquals(0, lastBadgeCount());

        // the page turns the badge off: the next stop cancels instead of enqueuing
        app.getSharedPreferences(PrefStore.FEED_CONFIG.storeId, 0).edit()
                .putInt("show_launcher_badge_interval", 0).commit();
        // After restart the screen is only started, so it is resumed before the pause and stop
        // that reach the badge logic.
        controller.resume().pause().stop();
        List<WorkSpec> work = badgeWork();
        // The unique name still has its one entry, now cancelled instead of enqueued.
        assertEquals(1, work.size());
        assertEquals(WorkSpec.State.CANCELLED, work.get(0).state);
    }
}
