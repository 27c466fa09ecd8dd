/*
 * Checks a cold start of MainActivity against HostConfigServer, a local server that serves the
 * host config and collects the app's uploads. The tests cover the splash, retry and failure
 * panels, how the host config is stored, and the session and request-event uploads with their
 * retries and on-disk queue. freshInstall clears the stored host config and refreshes Scheduler
 * and the lazily built scheduler and tracker, so every test begins as a new process of a fresh
 * install; it runs again after each test, once the server is stopped. Background work is awaited
 * with idleUntil, which idles the main looper between short sleeps, because responses and uploads
 * pass back through the main thread.
 */
package com.opera.app.newslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import unnamed.AppContextHolder;
import unnamed.AppServices;
import unnamed.HostConfigServer;
import unnamed.MainCallback;
import unnamed.PrefStore;
import unnamed.Scheduler;
import unnamed.StandInServer;
import unnamed.WebAppInterface;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ProviderInfoShadow.class})
public class MainActivityStartTest {
    // Created only by the tests that need it, and null otherwise, which stopServer checks.
    HostConfigServer news;

    static SharedPreferences prefs(PrefStore store) {
        // the app reads its prefs through AppServices.appContext, which outlives a Robolectric test
        return AppServices.appContext.getSharedPreferences(store.storeId, 0);
    }

    @Before
    public void freshInstall() {
        // commit() so the clear is written before the next start reads it.
        prefs(PrefStore.HOST_CONFIG).edit().clear().commit();
        Scheduler.refresh();
        // a new process has no trackers yet: its start makes them
        AppServices.lazyScheduler.refresh();
        AppServices.lazyTracker.refresh();
    }

    @After
    public void stopServer() {
        if (news != null) news.stop();
        freshInstall();
    }

    static ActivityController<MainActivity> start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.opera.app.newslite");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        // Runs what the lifecycle steps posted before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 1500 rounds of 20 ms, about 30 s; the final assert turns a timeout into a test
        // failure.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The first request to the path, once it came (the app's uploads hop through the main thread). */
    StandInServer.Received upload(String path) throws InterruptedException {
        idleUntil(() -> !news.received(path).isEmpty());
        // The first request to the path, even if retries followed.
        return news.received(path).get(0);
    }

    static int visibility(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void launcherIntentResumesWithSplashAndHomePage() throws Exception {
        // no host config: its request goes to the stand-in (no outside host), which has none
        news = new HostConfigServer();
        news.failures.put("/v1/lite/host", 404);
        // Storing config_url before the start is what sends the host-config request to the local
        // server.
        prefs(PrefStore.HOST_CONFIG).edit().putString("config_url", news.configUrl()).commit();
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();

        assertTrue(activity.getApplication() instanceof NewsLiteApplication);
        // RESUMED shows that setup() took the screen through its whole start.
        assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
        assertEquals(View.VISIBLE, visibility(activity, R.id.splash_view));
        assertEquals(View.GONE, visibility(activity, R.id.retry_panel));
        WebView webView = activity.webViewContainer.webView;
        // This page loads even though no host config arrived.
        assertEquals("https://news.example/lite/", shadowOf(webView).getLastLoadedUrl());

        // no page reports ready: after h5_ready_timeout (a minute by default) the timeout panel shows
        ShadowLooper.idleMainLooper(MainActivity.MINUTES_MILLIS, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, visibility(activity, R.id.splash_view));
        assertEquals(View.VISIBLE, visibility(activity, R.id.retry_panel));
        assertEquals(View.VISIBLE, visibility(activity, R.id.fail_info));
        // Destroyed so the offline start below builds a new screen.
        controller.pause().stop().destroy();

        // offline at start: the failure panel shows at once, with the instruction
        ConnectivityManager manager = (ConnectivityManager) AppServices.lazyDatabase.get();
        NetworkInfo online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        try {
            activity = start().get();
            assertEquals(View.VISIBLE, visibility(activity, R.id.retry_panel));
            assertEquals(View.VISIBLE, visibility(activity, R.id.instruction));
            // Offline shows the instruction instead of the failure info.
            assertEquals(View.GONE, visibility(activity, R.id.fail_info));
        } finally {
            // Restored in finally, with the account told of the change, so later tests start
            // online.
            shadowOf(manager).setActiveNetworkInfo(online);
            AppServices.getAccount().onNetworkChanged();
        }
    }

    @Test
    public void hostConfigFromBackendLandsAndPageReadyHidesSplash() throws Exception {
        news = new HostConfigServer();
        // pointApp aims the app at this server, so the home page loaded is the server's home URL.
        news.pointApp();
        MainActivity activity = start().get();

        WebView webView = activity.webViewContainer.webView;
        assertEquals(news.homeUrl(), shadowOf(webView).getLastLoadedUrl());
        // Waits up to 30 s for the request; the values are stored later, hence the idleUntil.
        assertNotNull(news.await("/v1/lite/host", 30000));
        idleUntil(() -> prefs(PrefStore.HOST_CONFIG).contains("base_url"));
        SharedPreferences hostConfig = prefs(PrefStore.HOST_CONFIG);
        assertEquals(news.base + "api/", hostConfig.getString("base_url", null));
        assertEquals(news.base + "track/", hostConfig.getString("track_url", null));
        assertEquals(60000L, hostConfig.getLong("h5_ready_timeout", 0));
        assertEquals(news.base + "api/", Scheduler.getAppConfig().baseUrl);
        // The config alone leaves the splash up; only the page's ready call hides it.
        assertEquals(View.VISIBLE, visibility(activity, R.id.splash_view));

        // the page's script calls the bridge that MainActivity registers on the news web view
        WebAppInterface bridge = (WebAppInterface) shadowOf(webView).getJavascriptInterface("OpNews");
        assertTrue(bridge.onH5Ready());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, visibility(activity, R.id.splash_view));
    }

    @Test
    public void quotedReadyTimeoutIsStoredAsTheNumberItsReaderReads() {
        // The callback is fed a reply directly, with no server. The quoted "4500" is stored so
        // that the timeout reader gets the number 4500.
        new MainCallback(null, 1).onResponse(200, "{\"h5_ready_timeout\":\"4500\",\"language_code\":\"en\"}");
        assertEquals(4500L, MainActivity.getH5ReadyTimeout());
        assertEquals("en", prefs(PrefStore.HOST_CONFIG).getString("language_code", null));
    }

    @Test
    public void newFeedHostReachesSessionObservers() {
        // Two replies in a row; once the main looper has run, the later feed host is the one in
        // the tracker's session.
        new MainCallback(null, 1).onResponse(200, "{\"base_url\":\"https://news.example/api/\",\"feed_host\":\"a.example\"}");
        new MainCallback(null, 1).onResponse(200, "{\"base_url\":\"https://news.example/api/\",\"feed_host\":\"b.example\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("b.example", AppServices.getTracker().session.feedHost);
    }

    /** A new process (its trackers built afresh) with the host config that an earlier start stored. */
    void newProcessWithHostConfig() throws Exception {
        // Reuses the test's server if it already has one.
        if (news == null) {
            news = new HostConfigServer();
            news.pointApp();
        }
        AppServices.lazyScheduler.refresh();
        AppServices.lazyTracker.refresh();
        // Sends the host-config request itself, as a start would, and waits until the config is in
        // place.
        AppServices.dispatcher.send(news.configUrl(), null, new MainCallback(null, 1));
        idleUntil(() -> Scheduler.getAppConfig() != null);
    }

    /** The request events of the page ready, in a request-events upload. */
    static int readyEvents(StandInServer.Received upload) throws Exception {
        JSONArray events = new JSONObject(upload.body).getJSONArray("events");
        int count = 0;
        for (int i = 0; i < events.length(); i++) {
            // optInt yields 0 for an event without a type, so such events are not counted.
            if (events.getJSONObject(i).optInt("type") == 12) count++;
        }
        return count;
    }

    static void pageReady(ActivityController<MainActivity> controller) {
        WebView webView = controller.get().webViewContainer.webView;
        ((WebAppInterface) shadowOf(webView).getJavascriptInterface("OpNews")).onH5Ready();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backendUploadsAfterStopAndFlushesQueueFile() throws Exception {
        // Deleted first so that the file found later is this test's own.
        File file = new File(AppContextHolder.context.getFilesDir(), "newsrequests.json");
        file.delete();
        // a fresh install's first process: the start makes the trackers, then the host config comes
        news = new HostConfigServer();
        news.pointApp();
        // Every request-events upload fails, so those events stay queued and are written to the
        // file at stop.
        news.failures.put("/api/log_request_events", 500);
        ActivityController<MainActivity> controller = start();
        pageReady(controller);
        // Waits until the scheduler has its ad session before the clock is moved.
        idleUntil(() -> AppServices.getScheduler().adSession != null);

        // the session info goes a minute on
        ShadowLooper.idleMainLooper(MainActivity.MINUTES_MILLIS, java.util.concurrent.TimeUnit.MILLISECONDS);
        // After the minute the session info has been sent, carrying the device id.
        StandInServer.Received info = upload("/api/log_session_info");
        assertEquals("stand-in-device", new JSONObject(info.body).getString("news_device_id"));
        // Stopping sends the session events.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        StandInServer.Received events = upload("/api/log_session_events");
        // The query starts with the product and realtime parameters.
        assertTrue(events.query.startsWith("product=newslite&realtime="));
        JSONObject body = new JSONObject(events.body);
        assertEquals("stand-in-device", body.getString("news_device_id"));
        assertEquals("2.5.0", body.getString("app_version"));
        // the start from the launcher is a launch event
        assertTrue(body.getJSONArray("events").toString().contains("{\"event_type\":\"launch\",\"launch_source\":\"l\"}"));
        // The session-event queue empties once that upload succeeds.
        idleUntil(() -> AppServices.getScheduler().eventQueue.events.isEmpty());

        // the request events that did not go were written to their file at the stop
        idleUntil(file::exists);
        JSONObject saved = new JSONObject(new String(Files.readAllBytes(file.toPath())));
        // The saved file has version 1 and holds the ready event whose upload failed.
        assertEquals(1, saved.getInt("version"));
        assertTrue(saved.getJSONArray("events").toString().contains("{\"type\":12,\"result\":\"success\""));
        controller.destroy();

        // the next process reads them back and sends them with its own
        news.failures.clear();
        AppServices.lazyTracker.refresh();
        controller = start();
        // loaded turns true once the tracker has read the file back, so the saved events are
        // queued before this start's own.
        idleUntil(() -> AppServices.getTracker().loaded);
        pageReady(controller);
        controller.pause().stop();
        // More than one upload is awaited because the first was the failed try of the earlier
        // process.
        idleUntil(() -> news.received("/api/log_request_events").size() > 1);
        List<StandInServer.Received> sent = news.received("/api/log_request_events");
        body = new JSONObject(sent.get(sent.size() - 1).body);
        assertEquals("newslite", body.getString("product"));
        assertEquals("2.5.0", body.getString("app_version"));
        // Two ready events: the one read back from the file plus the one from this start.
        assertEquals(2, readyEvents(sent.get(sent.size() - 1)));

        // the upload empties the queue, and the sent batch leaves the file
        idleUntil(() -> AppServices.getTracker().eventQueue.events.isEmpty());
        // Five seconds on the clock lets the file be rewritten without the sent batch; a read that
        // throws counts as not yet.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        idleUntil(() -> {
            try {
                return new JSONObject(new String(Files.readAllBytes(file.toPath()))).getJSONArray("events").length() == 0;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void backendFailuresKeepStateForTheNextTry() throws Exception {
        // a host config request that fails stores nothing: no news session, no uploads
        news = new HostConfigServer();
        news.pointApp();
        // The host-config request gets a 500.
        news.failures.put("/v1/lite/host", 500);
        MainActivity activity = start().get();
        assertNotNull(news.await("/v1/lite/host", 10000));
        // The short real sleep gives the failed response time to come back before the idle runs
        // its handling.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(prefs(PrefStore.HOST_CONFIG).getString("base_url", null));
        assertNull(Scheduler.getAppConfig());
        assertEquals(View.VISIBLE, visibility(activity, R.id.splash_view));
        // Cleared so that the setup below gets its config.
        news.failures.clear();

        // a request-events upload that fails keeps its events; the next upload, a minute on, sends them
        newProcessWithHostConfig();
        news.failures.put("/api/log_request_events", 500);
        ActivityController<MainActivity> controller = start();
        ((WebAppInterface) shadowOf(controller.get().webViewContainer.webView).getJavascriptInterface("OpNews")).onH5Ready();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        // The first try carried the success event and failed.
        assertTrue(upload("/api/log_request_events").body.contains("\"result\":\"success\""));
        // Waits until the failed upload is over; its events must still be queued.
        idleUntil(() -> !AppServices.getTracker().uploading);
        assertFalse(AppServices.getTracker().eventQueue.events.isEmpty());
        news.failures.clear();
        // A minute on the clock brings the next upload, which now succeeds and empties the queue.
        ShadowLooper.idleMainLooper(MainActivity.MINUTES_MILLIS, java.util.concurrent.TimeUnit.MILLISECONDS);
        idleUntil(() -> news.received("/api/log_request_events").size() == 2
                && AppServices.getTracker().eventQueue.events.isEmpty());
        // Both tries sent the same body, so the failed batch was retried unchanged.
        assertEquals(news.received("/api/log_request_events").get(0).body,
                news.received("/api/log_request_events").get(1).body);
    }
}
