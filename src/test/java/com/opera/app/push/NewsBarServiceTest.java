/*
 * Runs the news bar, a foreground notification service, end to end. setUp starts the
 * HostConfigServer and the AdServer, points the app at them, launches MainActivity and waits until
 * the scheduler has the app config. Tests turn the bar on through the page's OpNews bridge. They
 * play the system by handing each recorded service start to a single NewsBarService controller,
 * and read the headline from its foreground notification. They cover the refresh alarm, the
 * settings switch with the close time that brings the bar back after the page's interval, and a
 * restart with no intent while the bar is off.
 */
package com.opera.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.opera.app.newslite.R;
import java.util.function.Predicate;
import com.opera.app.newslite.MainActivity;
import com.opera.app.newslite.ProviderInfoShadow;
import com.opera.app.settings.SwitchButton;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import unnamed.AdServer;
import unnamed.BarJobsHarness;
import unnamed.HostConfigServer;
import unnamed.NewsBarManager;
import unnamed.NewsBarSettingsFragment;
import unnamed.PrefStore;
import unnamed.Scheduler;
import unnamed.WebAppInterface;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ProviderInfoShadow.class})
public class NewsBarServiceTest {
    private Application app;
    private HostConfigServer server;
    private AdServer ads;
    private ActivityController<MainActivity> activity;
    private ServiceController<NewsBarService> service;

    @Before
    public void setUp() throws Exception {
        app = BarJobsHarness.fresh();
        server = new HostConfigServer();
        server.pointApp();
        ads = new AdServer();
        ads.pointApp();
        // The dark mode confirmation flag is stored as true before launch, so MainActivity starts
        // with the dialog already recorded as shown.
        prefs(PrefStore.SYSTEM_UTILS).edit().putBoolean("dark_mode_confirm_dialog_shown", true).commit();
        activity = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // The tests need the app config, which arrives asynchronously after launch.
        BarJobsHarness.await(() -> Scheduler.getAppConfig() != null);
    }

    @After
    public void tearDown() {
        // service stays null when a test never started the bar, so only a controller that was
        // built gets destroyed.
        if (service != null) {
            service.destroy();
        }
        activity.pause().stop().destroy();
        server.stop();
        ads.stop();
        BarJobsHarness.done();
    }

    private static SharedPreferences prefs(PrefStore store) {
        return unnamed.AppServices.appContext.getSharedPreferences(store.storeId, 0);
    }

    // This is the bridge object MainActivity registers on its web view as OpNews, called directly
    // in place of page script.
    private WebAppInterface page() {
        return (WebAppInterface) shadowOf((WebView) activity.get().webViewContainer.webView)
                .getJavascriptInterface("OpNews");
    }

    /**
     * The system's part: hands each start of the bar's service that the app asked for to the
     * service, in order, until the condition holds (at most 20 s).
     */
    private NewsBarService deliverUntil(Predicate<NewsBarService> condition) throws InterruptedException {
        BarJobsHarness.await(() -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                if (NewsBarService.class.getName().equals(next.getComponent().getClassName())) {
                    // One controller is built at the first start and reused, so later starts reach
                    // the same service instance, as on a running service. Starts of other services
                    // are drained and dropped.
                    if (service == null) {
                        service = Robolectric.buildService(NewsBarService.class, next).create();
                    }
                    service.withIntent(next).startCommand(0, 1);
                }
            }
            // The condition is checked after each drained batch, so it sees the state left by all
            // starts so far.
            return service != null && condition.test(service.get());
        });
        assertNotNull("no start of the bar service", service);
        return service.get();
    }

    /** The headline the bar's foreground notification shows (its title view), or null. */
    private String title(NewsBarService bar) {
        Notification n = shadowOf(bar).getLastForegroundNotification();
        if (n == null || n.contentView == null) {
            return null;
        }
        View shown = n.contentView.apply(app, new FrameLayout(app));
        return String.valueOf(((TextView) shown.findViewById(R.id.title)).getText());
    }

    private ScheduledAlarm refreshAlarm() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // The refresh alarm is the one whose PendingIntent carries the
            // REFRESH_PUSH_NOTIFICATION action. Other alarms are skipped, and null means none is
            // scheduled.
            if (alarm.operation != null && "com.opera.app.notification.REFRESH_PUSH_NOTIFICATION"
                    .equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    /** The bar's controller as the next process builds it. */
    private static NewsBarManager restartManager() {
        // Clearing the singleton makes getInstance build a new manager that reads its stored state
        // afresh. Idling then runs any main-looper work it queued.
        NewsBarManager.instance = null;
        NewsBarManager manager = NewsBarManager.getInstance();
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    @Test
    public void pageEnablesTheBarWhichShowsTheHeadlineAndTheRefreshShowsTheNext() throws Exception {
        // true from the page turns the bar on, and deliverUntil waits until the service shows a
        // headline.
        page().enableNewsBar(true);
        NewsBarService bar = deliverUntil(b -> title(b) != null);
        assertEquals(NewsBarService.NOTIFY_ID, shadowOf(bar).getLastForegroundNotificationId());
        // a headline of the stand-in's feed (the start's bar refresh may already have used one)
        String first = title(bar);
        assertTrue(first.matches("Headline \\d"));

        ScheduledAlarm refresh = refreshAlarm();
        assertNotNull(refresh);
        // ELAPSED_REALTIME counts from boot, so triggerAtTime is compared with
        // SystemClock.elapsedRealtime(); 300000 ms is five minutes, with 2000 ms of slack.
        assertEquals(AlarmManager.ELAPSED_REALTIME, refresh.type);
        // the default refresh interval: five minutes
        assertEquals(SystemClock.elapsedRealtime() + 300000, refresh.triggerAtTime, 2000);
        // The alarm is fired as the system would fire it. The wait then needs a headline of the
        // same form that differs from the first.
        refresh.operation.send();
        // (while it refreshes the bar shows no headline)
        String next = title(deliverUntil(b -> String.valueOf(title(b)).matches("Headline \\d") && !first.equals(title(b))));
        assertNotEquals(first, next);
    }

    @Test
    public void theSwitchTurnsTheBarOffAndTheCloseTimeBringsItBack() throws Exception {
        // The interval is in hours, so 2 sets the 120-minute threshold tested below.
        page().setReenableNewsBarInterval(2);
        page().enableNewsBar(true);
        NewsBarService bar = deliverUntil(b -> title(b) != null);
        // the bar's settings button
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(bar).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app))
                .findViewById(R.id.settings).performClick();
        // The button starts MainActivity. That intent reaches the running activity as a new
        // intent, which opens the fragment tagged news_bar_settings.
        activity.newIntent(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        NewsBarSettingsFragment settings = (NewsBarSettingsFragment) activity.get().getSupportFragmentManager().findByTag("news_bar_settings");
        SwitchButton toggle = settings.notificationSwitch;
        assertTrue(toggle.isEnabled() && toggle.isChecked());
        String shown = title(bar);
        // Switching off must make the service stop itself, drop its foreground notification and
        // store NEWS_BAR_CLOSE_TIME within a minute of now.
        toggle.performClick();
        deliverUntil(b -> shadowOf(b).isStoppedBySelf());
        assertTrue(shadowOf(bar).isStoppedBySelf());
        assertEquals(null, shadowOf(bar).getLastForegroundNotification());
        NewsBarManager manager = NewsBarManager.getInstance();
        assertFalse(manager.isNotificationBarEnabled());
        long closed = manager.preferences.getLong("NEWS_BAR_CLOSE_TIME", 0);
        assertTrue(Math.abs(System.currentTimeMillis() - closed) < 60000);

        // a later start brings the bar back once the interval (hours) has passed, not before
        assertFalse(restartManager().isNotificationBarEnabled());
        // A close time 119 minutes ago is still inside the 2-hour interval, so a new manager keeps
        // the bar off. At 121 minutes the interval has passed, so the bar comes back and the
        // stored close time is removed.
        manager.preferences.edit().putLong("NEWS_BAR_CLOSE_TIME", closed - Duration.ofMinutes(119).toMillis()).commit();
        assertFalse(restartManager().isNotificationBarEnabled());
        manager.preferences.edit().putLong("NEWS_BAR_CLOSE_TIME", closed - Duration.ofMinutes(121).toMillis()).commit();
        assertTrue(restartManager().isNotificationBarEnabled());
        assertFalse(NewsBarManager.getInstance().preferences.contains("NEWS_BAR_CLOSE_TIME"));
        // it shows the headline it had
        assertEquals(shown, title(deliverUntil(b -> title(b) != null)));
    }

    @Test
    public void withoutThePagesFlagTheBarStaysOffAndASystemRestartHidesIt() throws Exception {
        // Updating with false, meaning the page's flag is unset, must start no NewsBarService. Ten
        // sleeps of 100 ms with idles give asynchronous work a second in which to try.
        NewsBarManager.getInstance().updateNotificationBar(app, false);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next;
        // Every recorded service start is drained, and none may target the bar.
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            assertFalse(NewsBarService.class.getName().equals(next.getComponent().getClassName()));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page().openNewsBarSettings();
        shadowOf(Looper.getMainLooper()).idle();
        SwitchButton toggle = ((NewsBarSettingsFragment) activity.get().getSupportFragmentManager().findByTag("news_bar_settings")).notificationSwitch;
        // While the page has not enabled the bar, the settings switch is disabled.
        assertFalse(toggle.isEnabled());

        // a sticky restart by the system (no intent) goes foreground with the placeholder, then hides
        service = Robolectric.buildService(NewsBarService.class).create();
        // A null intent is how the system restarts a sticky service. The service answers
        // START_NOT_STICKY, and with the bar off it leaves the foreground and drops the
        // notification.
        assertEquals(android.app.Service.START_NOT_STICKY, service.get().onStartCommand(null, 0, 1));
        assertEquals(null, shadowOf(service.get()).getLastForegroundNotification());
        assertTrue(shadowOf(service.get()).isForegroundStopped());
    }
}
