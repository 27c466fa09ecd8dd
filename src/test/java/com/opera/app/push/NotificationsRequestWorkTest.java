/*
 * Robolectric tests of the periodic work that polls the news backend and posts a personalised
 * push. setUp points the app at a fresh HostConfigServer, stores a first-start time five hours
 * back and sends a sticky "plugged in" battery broadcast. Each test turns push on with
 * PushConfigSaver(true), waits for the work named "periodic_request_polled_push" to be queued,
 * then advances the main looper three hours so the run fires. tearDown saves push as off, stops
 * the server and restores the harness, so none of this state reaches the next test.
 */
package com.opera.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.PushHarness.await;
import static unnamed.PushHarness.shown;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;

import com.opera.app.newslite.ProviderInfoShadow;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AppServices;
import unnamed.HostConfigServer;
import unnamed.PushConfigSaver;
import unnamed.PushHarness;
import unnamed.PushNotificationHelper;
import unnamed.RemoteCallFactory;
import unnamed.StandInServer;
import unnamed.WorkSpec;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ProviderInfoShadow.class})
public class NotificationsRequestWorkTest {
    // The poll endpoint's path; the first test expects the server to record it behind an "/api"
    // prefix.
    static final String POLL = "/v1/news/nativepush/personality";
    Application app;
    HostConfigServer server;

    @Before
    public void setUp() throws Exception {
        app = PushHarness.fresh();
        server = new HostConfigServer();
        // Done before any work is scheduled, so every request the tests inspect reaches this
        // server.
        PushHarness.hostConfig(server);
        // The app first started five hours ago.
        AppServices.getInstance().prefs.edit().putLong("last_mini_upgrade_time",
                System.currentTimeMillis() - TimeUnit.HOURS.toMillis(5)).commit();
        // The polling work waits for a charging device.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
    }

    @After
    public void tearDown() {
        // Saving push as off cancels the periodic work, as the second test asserts, so no queued
        // run is left for the next test.
        new PushConfigSaver(false).run();
        server.stop();
        PushHarness.restore();
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void pollingWorkerPostsThePersonalisedPush() throws Exception {
        // What the news page asks for through OpNews.enableNativePush(true).
        new PushConfigSaver(true).run();
        // The periodic run falls in the last hour of its four-hour period.
        scheduled();
        // Three hours of main-looper time reach the start of that last hour, so the run fires
        // without idling a whole period.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(3));
        // Polls until a notification under "news" whose id is the hash of "d1" is present; the
        // same key is read again below to check its content.
        await(() -> shown("news", "d1".hashCode()) != null);

        // The test expects the first request the server received to be the poll.
        StandInServer.Received poll = server.received.get(0);
        assertEquals("/api" + POLL, poll.path);
        // The query string is put behind a dummy "x:/?" URI only so Uri.parse can split it; for
        // example "product=newslite&lang=de_DE" gives getQueryParameter("lang") = "de_DE".
        Uri query = Uri.parse("x:/?" + poll.query);
        assertEquals("newslite", query.getQueryParameter("product"));
        assertEquals("stand-in-user", query.getQueryParameter("uid"));
        // The backend chose the article by the request's language.
        assertEquals("de_DE", query.getQueryParameter("lang"));
        Notification push = shown("news", "d1".hashCode());
        assertEquals("Schlagzeile 1", push.extras.getString(Notification.EXTRA_TITLE));
        // The saved intent behind the notification's content intent carries the action that opens
        // the news web page.
        assertEquals("com.opera.android.action.OPEN_NEWS_WEB_PAGE",
                shadowOf(push.contentIntent).getSavedIntent().getAction());

        // No push service was created in this process, yet the push is reported.
        PushHarness.uploadRuns(Duration.ofMinutes(10), () -> !server.received("/track/log").isEmpty());
        StandInServer.Received log = server.await("/track/log", 10000);
        assertNotNull(log);
        // The body is the failure message, so a missing event prints what was sent; both the
        // "receive" and "show" events must be in it.
        assertTrue(log.body, log.body.contains("\"receive\"") && log.body.contains("\"show\""));
    }

    @Test
    public void noPollWhenOffOrAfterARecentPush() throws Exception {
        new PushConfigSaver(true).run();
        // A push came an hour ago: the run asks for nothing.
        ((android.content.SharedPreferences) PushNotificationHelper.prefs.get()).edit().putLong(
                "NOTIFICATION_PUSH_RECEIVED_TIME", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(1)).commit();
        WorkSpec spec = scheduled();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(3));
        // Waits until the run has a result on its first attempt, which means it finished without a
        // retry.
        await(() -> spec.runAttemptCount == 0 && spec.result != null);
        assertNotNull(spec.result);
        // The recent push made the run finish without sending any poll.
        assertTrue(server.received(POLL).isEmpty());

        // Turned off: the periodic work is cancelled.
        new PushConfigSaver(false).run();
        await(() -> spec.state == WorkSpec.State.CANCELLED);
        assertEquals(WorkSpec.State.CANCELLED, spec.state);
        // With the work cancelled, no notification for the hash of "e1" appears.
        assertNull(shown("news", "e1".hashCode()));
    }

    /** The periodic work, once WorkManager's task thread has queued it. */
    WorkSpec scheduled() throws Exception {
        // Work is queued on WorkManager's own thread, so the list is polled until the unique name
        // has at least one entry.
        await(() -> !RemoteCallFactory.getWorkManager(app).getWorkInfos("periodic_request_polled_push").isEmpty());
        java.util.List<WorkSpec> specs = RemoteCallFactory.getWorkManager(app).getWorkInfos("periodic_request_polled_push");
        // The last entry is taken when the name lists several; the tests then read
        // runAttemptCount, result and state from this same object as it changes.
        return specs.get(specs.size() - 1);
    }
}
