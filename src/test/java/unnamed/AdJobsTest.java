/*
 * Robolectric tests of the splash ad, the exit ad and the interstitial loader, driven through
 * MainActivity's OpNews bridge against AdServer and HostConfigServer. freshInstall resets the
 * static and shared-preference state held by AdSdkHost, ConfigLoader, AdManager, AppStateMonitor
 * and AdCache2, which otherwise outlives a test in the same process. Each test grants consent as a
 * bitmask through enableAds and signals the page ready with onH5Ready. It then leaves and returns
 * to the app several times, because the config fetch, the mediation fetch and the SDK fetch happen
 * over several starts. Assertions read the fragment tagged "splash_ad_fragment_tag" and the
 * comma-separated show counts in the "ad_show_cap" preferences.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.opera.app.newslite.MainActivity;
import com.opera.app.newslite.ProviderInfoShadow;
import com.opera.app.newslite.R;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The app's full-screen ads: the splash ad at start, the exit ad and the interstitial loader. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ProviderInfoShadow.class})
public class AdJobsTest {
    // Starts an AdServer and points the app at it; each test stops it in a finally block.
    static AdServer adServer() throws Exception {
        AdServer ads = new AdServer();
        ads.pointApp();
        return ads;
    }

    // Runs at most 40 rounds of a 50 ms sleep followed by a main-looper idle, about two seconds in
    // all. It returns quietly on timeout, so callers assert afterwards; waitFor(() -> false)
    // serves as a fixed pause that lets background threads post their results.
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static ActivityController<MainActivity> start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.opera.app.newslite");
        // Launches from the package's launcher intent, as a user start would, and runs the
        // activity through setup.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        // Two seconds of main-looper time let the delayed startup posts run before the test drives
        // the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return controller;
    }

    static WebAppInterface bridge(MainActivity activity) {
        // The OpNews object registered on the activity's web view, called here as the page's
        // script would call it.
        return (WebAppInterface) shadowOf(activity.webViewContainer.webView).getJavascriptInterface("OpNews");
    }

    static BaseFragment splashAd(MainActivity activity) {
        return activity.getSupportFragmentManager().findByTag("splash_ad_fragment_tag");
    }

    // Depth-first, parent before children; returns the first view of the type, or null if the tree
    // has none.
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Each test starts as a fresh install would: no stored ad config, no shows counted, no ads held, the SDK not set up. */
    @Before
    public void freshInstall() {
        // Reset even on the first test, before any app exists.
        AdSdkHost.sdkInitialized = false;
        // Before any app has started in this JVM there are no services or preferences to clear.
        if (AppServices.appContext == null) {
            return;
        }
        AppServices.appContext.getSharedPreferences("ad_show_cap", 0).edit().clear().commit();
        AppServices.appContext.getSharedPreferences(ConfigLoader.PREFS, 0).edit().clear().commit();
        AdManager manager = AppServices.getWorkerService();
        ConfigLoader loader = (ConfigLoader) manager.configStore.provider;
        // The stored config is cleared both in preferences and in memory, so the next start
        // fetches it again.
        loader.current.value = null;
        loader.fetching = false;
        loader.lastAttempt = -60000L;
        manager.enabled = false;
        manager.ready = false;
        manager.splashShown = false;
        manager.timerRunning = false;
        // Ads held from an earlier test would otherwise show without any fetch.
        manager.adState.entries.clear();
        manager.loadAttempts = 0;
        // The app follows its foreground state on the first Application, which AppServices keeps
        // (AdManager.start); each test's activities belong to the test's own.
        AppStateMonitor.INSTANCE.started = 0;
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(AppStateMonitor.INSTANCE);
        // Cached results from an earlier test are dropped as well.
        AdCache2.instance.results.clear();
    }

    static void restart(ActivityController<MainActivity> controller) {
        // A full pause, stop, restart and resume counts as leaving the app and coming back to it.
        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Leaves and returns to the app until the full-screen ad page shows (the loads take a few starts). */
    static SplashAdFragment returnUntilAdShows(ActivityController<MainActivity> controller) throws Exception {
        // At most six returns, each after a pause of about two seconds; returns null if no ad page
        // has shown by then.
        for (int i = 0; i < 6 && splashAd(controller.get()) == null; i++) {
            waitFor(() -> false);
            restart(controller);
        }
        return (SplashAdFragment) splashAd(controller.get());
    }

    /** The shows counted against a cap. */
    static int capped(String cap) {
        String shows = AppServices.appContext.getSharedPreferences("ad_show_cap", 0).getString(cap, "");
        // Shows are stored as a comma-separated string, for example "a,b,c" counts 3. An empty
        // string is checked first because "".split(",") has length 1.
        return shows.isEmpty() ? 0 : shows.split(",").length;
    }

    static TextView skipButton(SplashAdFragment page) {
        return page.fragmentView.findViewById(R.id.skip_button);
    }

    @Test
    public void splashAdShowsWithConsentCountsDownAndKeepsItsCap() throws Exception {
        AdServer ads = adServer();
        HostConfigServer news = new HostConfigServer();
        try {
            news.pointApp();
            ActivityController<MainActivity> controller = start();
            MainActivity activity = controller.get();
            WebAppInterface bridge = bridge(activity);
            // Refused: no ad is requested, whatever the starts.
            bridge.enableAds(0);
            bridge.onH5Ready();
            assertNull(returnUntilAdShows(controller));
            // ads.received is the failure message, so an unexpected request is printed.
            assertTrue(String.valueOf(ads.received), ads.received("/config/v1/lite").isEmpty()
                    && ads.received("/mediation/v1/fetch").isEmpty() && ads.received("/api/v1/sdk_fetch").isEmpty());

            // All five consent bits are granted here, 31 in all; the exit-ad tests grant only 1 |
            // 16, which is 17.
            bridge.enableAds(1 | 2 | 4 | 8 | 16);
            SplashAdFragment page = returnUntilAdShows(controller);
            // The SDK's native ad from the stand-in, rendered into its MediaView.
            assertNotNull(find(page.fragmentView, com.opera.ad.MediaView.class));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.splash_ad_fragment_container).getVisibility());
            // The countdown starts at 5 and drops by one each second of main-looper time.
            assertEquals("Skip 5", skipButton(page).getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("Skip 4", skipButton(page).getText().toString());
            skipButton(page).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(splashAd(activity));

            // The next shows close at the countdown's end; the third fills the splash's cap of 3.
            for (int shown = 1; shown < 3; shown++) {
                assertNotNull(returnUntilAdShows(controller));
                // Six seconds outlast the five-second countdown, so the page closes on its own.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
                assertNull(splashAd(activity));
            }
            assertNull(returnUntilAdShows(controller));
            // The two timed-out shows and the skipped one make up the three counted shows.
            assertEquals(3, capped("splash"));
        } finally {
            ads.stop();
            news.stop();
        }
    }

    static void openArticleAndBack(MainActivity activity, String url) {
        // The page's script opens an article; going back from it is what offers the exit ad.
        bridge(activity).onNavigateToDetailPage(url);
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exitAdShowsFreshInterstitialAndDropsExpiredOnes() throws Exception {
        AdServer ads = adServer();
        HostConfigServer news = new HostConfigServer();
        try {
            news.pointApp();
            ActivityController<MainActivity> controller = start();
            MainActivity activity = controller.get();
            WebAppInterface bridge = bridge(activity);
            // Consent to the exit ad alone, so that no splash ad takes the back press.
            bridge.enableAds(1 | 16);
            bridge.onH5Ready();
            // Each return to the app preloads an interstitial (after the config and the mediation fetch).
            for (int i = 0; i < 3; i++) {
                // Three leave-and-return cycles give the loader time to fetch the config, run the
                // mediation fetch and preload interstitials.
                waitFor(() -> false);
                restart(controller);
            }
            waitFor(() -> false);
            // At least two SDK fetches, so an interstitial is held before the back press.
            assertTrue(ads.received("/api/v1/sdk_fetch").size() >= 2);
            openArticleAndBack(activity, "https://news.example/lite/article/1");
            SplashAdFragment exitAd = (SplashAdFragment) splashAd(activity);
            assertNotNull(exitAd);
            skipButton(exitAd).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(splashAd(activity));

            // An hour later the interstitials left are stale: none shows, and new ones are asked for.
            java.util.List<Ad2> stale = new java.util.ArrayList<>();
            // A snapshot of every ad still held, to check after the hour that each one was
            // dropped.
            for (java.util.List<Ad2> list : AppServices.getWorkerService().adState.entries.values()) stale.addAll(list);
            assertFalse(stale.isEmpty());
            // Sixty-one minutes, just over the hour after which held interstitials count as stale.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
            int fetches = ads.received("/api/v1/sdk_fetch").size();
            openArticleAndBack(activity, "https://news.example/lite/article/2");
            // The back press after the hour shows no ad, because every held interstitial had
            // expired.
            assertNull(splashAd(activity));
            for (java.util.List<Ad2> list : AppServices.getWorkerService().adState.entries.values()) {
                for (Ad2 ad : stale) assertFalse(list.contains(ad));
            }
            // Dropping the stale ads makes the loader ask for new ones.
            waitFor(() -> ads.received("/api/v1/sdk_fetch").size() > fetches);
            assertTrue(ads.received("/api/v1/sdk_fetch").size() > fetches);
        } finally {
            ads.stop();
            news.stop();
        }
    }

    @Test
    public void exitAdKeepsItsOwnCap() throws Exception {
        AdServer ads = adServer();
        HostConfigServer news = new HostConfigServer();
        try {
            news.pointApp();
            ActivityController<MainActivity> controller = start();
            MainActivity activity = controller.get();
            bridge(activity).enableAds(1 | 16);
            bridge(activity).onH5Ready();
            for (int i = 0; i < 3; i++) {
                waitFor(() -> false);
                restart(controller);
            }
            // Three exit ads show, a minute apart; the fourth is over the interstitial's cap of 3.
            for (int shown = 0; shown < 4; shown++) {
                restart(controller);
                // Waits until an ad is held, so each back press has one to show.
                waitFor(() -> !AppServices.getWorkerService().adState.entries.isEmpty());
                openArticleAndBack(activity, "https://news.example/lite/article/" + shown);
                SplashAdFragment exitAd = (SplashAdFragment) splashAd(activity);
                // Shows 0, 1 and 2 must open the ad; show 3 must not.
                assertEquals(shown < 3, exitAd != null);
                if (exitAd != null) skipButton(exitAd).performClick();
                // Sixty-one seconds of main-looper time keep each show more than a minute after
                // the last.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            }
            assertEquals(3, capped("interstitial"));
            // With only consent bits 1 and 16 granted, no splash show is counted.
            assertEquals(0, capped("splash"));
        } finally {
            ads.stop();
            news.stop();
        }
    }
}
