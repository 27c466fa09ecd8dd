/*
 * Starts MainActivity under Robolectric and checks what the screen does by itself: how a start
 * intent or a new intent picks the article page, what the page's OpNews JavaScript bridge stores
 * and opens, how the screen answers events posted on EventDispatcher, the one-time dark-mode
 * dialog and the tracking of a first start. Screens are started through start or startAsIs, which
 * record their controllers so tearDown can destroy any still alive. Preferences read through
 * AppServices.appContext, the bus and some static flags are process-wide, so state from earlier
 * tests carries over. For that reason setUp clears the host config and the dark-mode tests reset
 * their own state first.
 */
package com.opera.app.newslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import com.opera.app.settings.SettingChangedEvent;
import java.time.Duration;
import java.util.Collections;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import com.appsflyer.AppsFlyerLib;
import unnamed.AppServices;
import unnamed.AppsFlyerTracker;
import unnamed.DarkModeConfirmDialog;
import unnamed.DarkModeSetting;
import unnamed.InstallReferrerHolder;
import unnamed.IntentOrigin;
import unnamed.ServerConfig;
import unnamed.ServerType;
import unnamed.ArticlePayload;
import unnamed.BaseFragment;
import unnamed.EventDispatcher;
import unnamed.NewsArticleFragment;
import unnamed.NewsBarSettingsFragment;
import unnamed.OpenUrlEvent;
import unnamed.OriginType;
import unnamed.PrefStore;
import unnamed.SettingsFragment;
import unnamed.ShareDialogFragment;
import unnamed.Subscribe;
import unnamed.TextValue;
import unnamed.WebAppInterface;

/** Jobs of the main screen from its start: intent routing, the OpNews bridge, the bus handlers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ProviderInfoShadow.class})
public class AppJobsTest {
    // Action that opens one article. The article id extra is needed as well as the URL, since an
    // intent without the id leaves the home page.
    static final String ARTICLE = "com.opera.android.action.SHOW_NEWS_ARTICLE";
    // Controllers in start order, so started.get(0) is the test's first screen.
    final List<ActivityController<MainActivity>> started = new ArrayList<>();

    @Before
    public void setUp() {
        // A fresh install's host config: none yet (other tests in this process store theirs).
        prefs(PrefStore.HOST_CONFIG).edit().clear().commit();
    }

    @After
    public void tearDown() {
        // Destroying unregisters each activity's bus handler from the process-wide bus.
        for (ActivityController<MainActivity> c : started) {
            // Screens a test already destroyed itself are skipped here.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    static void idle() {
        // Runs the main-looper tasks already due without moving the clock; delayed ones wait for
        // idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    MainActivity start(Intent intent) {
        // A user who has seen the dark-mode dialog (its own test shows it).
        prefs(PrefStore.SYSTEM_UTILS).edit().putBoolean("dark_mode_confirm_dialog_shown", true).apply();
        return startAsIs(intent);
    }

    MainActivity startAsIs(Intent intent) {
        // No intent means a launcher start, built from the package's launch intent.
        if (intent == null) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage("com.opera.app.newslite");
        }
        // setup() takes the screen through create, start and resume, and the idle after it runs
        // what those steps posted.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        started.add(c);
        idle();
        return c.get();
    }

    static Intent news(String action, String articleId, String url) {
        Intent intent = new Intent(action).setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        Bundle extras = new Bundle();
        // A null id leaves the extra out altogether, which is how an article intent without its id
        // is built; the URL is always set.
        if (articleId != null) {
            extras.putString("show_article_article_id", articleId);
        }
        extras.putString("show_article_final_url", url);
        return intent.putExtras(extras);
    }

    static ShadowWebView mainWeb(MainActivity activity) {
        return shadowOf((WebView) activity.webViewContainer.webView);
    }

    static BaseFragment page(MainActivity activity) {
        // Null while no page is open over the home page.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static SharedPreferences prefs(PrefStore store) {
        return AppServices.appContext.getSharedPreferences(store.storeId, 0);
    }

    @Test
    public void articleIntentAtStartOpensTheArticlePage() {
        MainActivity activity = start(news(ARTICLE, "a1", "https://news.example/a/1"));

        NewsArticleFragment article = (NewsArticleFragment) page(activity);
        // The intent's URL and id arrive as the page's arguments, and the URL is loaded in the
        // page's own web view.
        assertEquals("https://news.example/a/1", article.arguments.getString("open_url"));
        assertEquals("a1", article.arguments.getString("article_id"));
        assertEquals("https://news.example/a/1", shadowOf((WebView) article.webViewContainer.webView).getLastLoadedUrl());
        // The home page stays under it; the article hid the splash.
        assertEquals("https://news.example/lite/", mainWeb(activity).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.splash_view).getVisibility());
    }

    @Test
    public void newIntentsReuseTheArticlePageOrLeaveTheHomePage() {
        MainActivity activity = start(null);
        ActivityController<MainActivity> c = started.get(0);
        // A launcher start opens no page.
        assertNull(page(activity));

        // Actions the router does not map, and an article without its id, leave the home page.
        for (Intent intent : new Intent[] {
                news("com.opera.android.action.SHOW_NEWS", "a1", "https://news.example/a/1"),
                news("com.opera.android.action.OPEN_NEWS_ARTICLES", "a1", "https://news.example/a/1"),
                news("com.example.UNKNOWN", "a1", "https://news.example/a/1"),
                news(ARTICLE, null, "https://news.example/a/1")}) {
            // Each unmapped intent is delivered to the running screen; the action is the assertion
            // message, so a failure names the intent.
            c.newIntent(intent);
            idle();
            assertNull(intent.getAction(), page(activity));
        }
        // None of them moved the home web view off its page.
        assertEquals("https://news.example/lite/", mainWeb(activity).getLastLoadedUrl());

        c.newIntent(news(ARTICLE, "a1", "https://news.example/a/1"));
        idle();
        NewsArticleFragment article = (NewsArticleFragment) page(activity);
        // A feed article goes to the open article page instead of a new one.
        c.newIntent(news("com.opera.android.action.SHOW_NEWSFEED_ARTICLE", "a2", "https://news.example/a/2"));
        idle();
        // It is the same fragment instance, now given and loaded with the second article's URL;
        // the single back-stack entry shows no second page was stacked.
        assertSame(article, page(activity));
        assertEquals("https://news.example/a/2", article.arguments.getString("open_url"));
        assertEquals("https://news.example/a/2", shadowOf((WebView) article.webViewContainer.webView).getLastLoadedUrl());
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void bridgeCallsOfThePage() throws Exception {
        MainActivity activity = start(null);
        // The bridge object the activity registered on the home web view under the name OpNews;
        // calling it directly takes the place of the page's script.
        WebAppInterface js = (WebAppInterface) mainWeb(activity).getJavascriptInterface("OpNews");

        // Values land in the JS_WEB_STORAGE preferences. An empty key or an unset key reads null,
        // and setting null makes the key read null again.
        js.set("k", "v");
        assertEquals("v", js.get("k"));
        assertEquals("v", prefs(PrefStore.JS_WEB_STORAGE).getString("k", null));
        assertNull(js.get(""));
        assertNull(js.get("unknown"));
        js.set("k", null);
        assertNull(js.get("k"));

        // The stored values show the bridge's handling: a news-bar interval of 2 is stored as 5,
        // while a badge interval of -3 is kept as it came.
        js.setNewsBarAutoRefreshInterval(2);
        js.setLauncherBadgeInterval(-3);
        js.enableSheetPage(true);
        assertEquals(5, prefs(PrefStore.FEED_CONFIG).getInt("news_bar_auto_refresh_interval", 0));
        assertEquals(-3, prefs(PrefStore.FEED_CONFIG).getInt("show_launcher_badge_interval", 0));
        assertTrue(prefs(PrefStore.NEWSFEED).getBoolean("enable_sheet_page", false));

        // The colour goes to the window, and false leaves the light-status-bar flag clear.
        js.setStatusBarColor(0xff123456, false);
        assertEquals(0xff123456, activity.getWindow().getStatusBarColor());
        assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        js.showToast("hello");
        idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        // Throttled calls need a second since the last accepted one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // openSettings is accepted. openNewsBarSettings right after, with no time passed, is
        // dropped by the throttle, so only the settings page exists.
        js.openSettings();
        js.openNewsBarSettings();
        idle();
        assertTrue(activity.getSupportFragmentManager().findByTag("settings") instanceof SettingsFragment);
        assertNull(activity.getSupportFragmentManager().findByTag("news_bar_settings"));
        // A second later the same call is accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        js.openNewsBarSettings();
        idle();
        assertTrue(activity.getSupportFragmentManager().findByTag("news_bar_settings") instanceof NewsBarSettingsFragment);

        // Another app takes shared text.
        ActivityInfo chat = new ActivityInfo();
        chat.packageName = "com.example.chat";
        chat.name = "com.example.chat.Share";
        chat.exported = true;
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = chat.packageName;
        PackageManager pm = AppServices.appContext.getPackageManager();
        shadowOf(pm).addOrUpdateActivity(chat);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataType("text/plain");
        send.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(pm).addIntentFilterForActivity(new ComponentName(chat.packageName, chat.name), send);
        // Another second passes so that the share call clears the throttle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The url and title of the JSON argument become the dialog's arguments.
        js.share("{\"url\":\"https://news.example/a/3\",\"title\":\"T\"}");
        idle();
        ShareDialogFragment share = (ShareDialogFragment) activity.getSupportFragmentManager().findByTag("share");
        assertEquals("https://news.example/a/3", share.arguments.getString("url"));
        assertEquals("T", share.arguments.getString("title"));
        assertEquals(1, share.targets.size());
    }

    @Test
    public void bridgeRefusesPagesOffTheNewsHost() {
        MainActivity activity = start(null);
        WebAppInterface js = (WebAppInterface) mainWeb(activity).getJavascriptInterface("OpNews");
        // Stored while the home page is loaded.
        js.set("k", "v");

        // loadUrl changes the URL the bridge checks. Off the news host, get answers null, and set
        // and showToast are ignored.
        activity.webViewContainer.webView.loadUrl("https://other.example/lite/");
        assertNull(js.get("k"));
        js.set("k", "w");
        js.showToast("no");
        idle();
        assertEquals("v", prefs(PrefStore.JS_WEB_STORAGE).getString("k", null));
        assertNull(ShadowToast.getLatestToast());
        // The home host on another port is another site.
        activity.webViewContainer.webView.loadUrl("https://news.example:8443/lite/");
        assertNull(js.get("k"));
        // The same host and port with another path counts as the same site, so the stored value
        // reads again.
        activity.webViewContainer.webView.loadUrl("https://news.example/lite/feeds");
        assertEquals("v", js.get("k"));
    }

    @Test
    public void busHandlersOfTheMainScreen() throws InterruptedException {
        MainActivity activity = start(null);
        ShadowWebView web = mainWeb(activity);

        // The single quote is escaped with a backslash so the single-quoted JavaScript string
        // stays whole.
        EventDispatcher.post(new ArticlePayload("it's"));
        idle();
        assertEquals("insertArticle('it\\'s')", web.getLastEvaluatedJavascript());

        // This handler shows the toast without a looper idle.
        EventDispatcher.post(new ShowToastOperation("toast"));
        assertEquals("toast", ShadowToast.getTextOfLatestToast());

        // Back: the main page's history first.
        web.pushEntryToHistory("https://news.example/lite/feeds");
        web.pushEntryToHistory("https://news.example/lite/feeds/2");
        EventDispatcher.post(new HandleJSBackPressOperation());
        // Two history entries allow one goBack on the main web view.
        assertEquals(1, web.getGoBackInvocations());

        // An opened URL shows in the article page; back goes through its history, then closes it
        // and tells the main page which article closed.
        EventDispatcher.post(new OpenUrlEvent(unnamed.ArticleSource.ArticleNotification, "https://news.example/a/1", false, "a1"));
        idle();
        NewsArticleFragment article = (NewsArticleFragment) page(activity);
        ShadowWebView articleWeb = shadowOf((WebView) article.webViewContainer.webView);
        articleWeb.pushEntryToHistory("https://news.example/a/1");
        articleWeb.pushEntryToHistory("https://news.example/a/2");
        EventDispatcher.post(new HandleJSBackPressOperation());
        // The back press went into the article's history and left the main web view's count at 1.
        assertEquals(1, articleWeb.getGoBackInvocations());
        assertEquals(1, web.getGoBackInvocations());
        ClosedPages closed = new ClosedPages();
        // Registered only for the back press that closes the page, and unregistered in finally so
        // it hears no later test's events.
        EventDispatcher.register(closed);
        try {
            EventDispatcher.post(new HandleJSBackPressOperation());
            // The id comes back through a background task, then the main thread.
            for (long until = System.currentTimeMillis() + 5000; closed.ids.isEmpty()
                    && System.currentTimeMillis() < until; Thread.sleep(10)) {
                // Polls for up to 5 s of real time, idling the main looper every 10 ms.
                idle();
            }
        } finally {
            EventDispatcher.unregister(closed);
        }
        assertNull(page(activity));
        // (Activities that other tests left running hear the same events, so each says so.)
        assertEquals(Collections.singleton("a1"), new java.util.HashSet<>(closed.ids));
        // Posting the value directly shows the main page's own handler, with the same quote
        // escaping.
        EventDispatcher.post(new TextValue("it's"));
        assertEquals("onDeeplinkUrlPageClosed('it\\'s')", web.getLastEvaluatedJavascript());
    }

    /** Hears which article page the main page is told has closed. */
    public static final class ClosedPages {
        /**
         * Each TextValue heard, in order, duplicates kept.
         */
        final List<String> ids = new ArrayList<>();

        @Subscribe
        public void onClosed(TextValue value) {
            ids.add(value.value);
        }
    }

    static DarkModeConfirmDialog darkDialog(MainActivity activity) {
        // Null when no dark-mode dialog is among the active fragments.
        for (Object f : activity.getSupportFragmentManager().store.getActiveFragments()) {
            if (f instanceof DarkModeConfirmDialog) {
                return (DarkModeConfirmDialog) f;
            }
        }
        return null;
    }

    /** A fresh install's state, which earlier starts in this process have changed. */
    static void unseenDarkModeDialog() {
        // The static flag, the shown preference and the stored dark_mode setting all outlive a
        // screen, so each is reset; commit() writes before the next start reads.
        DarkModeConfirmDialog.dialogShowing = false;
        prefs(PrefStore.SYSTEM_UTILS).edit().putBoolean("dark_mode_confirm_dialog_shown", false).commit();
        AppServices.getInstance().prefs.edit().putInt("dark_mode", 0).commit();
    }

    @Test
    public void darkModeDialogStoresTheLightChoice() {
        unseenDarkModeDialog();
        // startAsIs keeps the unseen state that start() would overwrite.
        MainActivity activity = startAsIs(null);
        android.app.Dialog dialog = darkDialog(activity).dialog;
        assertTrue(dialog.isShowing());
        // The dialog marks itself as shown as soon as it opens, before any answer.
        assertTrue(prefs(PrefStore.SYSTEM_UTILS).getBoolean("dark_mode_confirm_dialog_shown", false));

        dialog.findViewById(R.id.no_button).performClick();
        // 300 ms on the clock lets the dismissal finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(dialog.isShowing());
        assertFalse(DarkModeConfirmDialog.dialogShowing);
        // The no button stores OFF.
        assertEquals(DarkModeSetting.OFF.ordinal(), AppServices.getInstance().getIntSetting("dark_mode"));
        // The new setting restarts the main screen, as a dark-mode launch.
        assertTrue(activity.isFinishing());
        // Clearing first leaves only what is started afterwards, so the activity read after
        // teardown is the restart.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        started.get(0).pause().stop().destroy();
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart intent carries the DARK_MODE origin.
        assertEquals(OriginType.DARK_MODE, IntentOrigin.getOrigin(restart));
    }

    @Test
    public void darkModeDialogOnlyWhileUnseenAndTheSettingIsTheSystems() {
        unseenDarkModeDialog();
        MainActivity activity = startAsIs(null);
        android.app.Dialog dialog = darkDialog(activity).dialog;
        // "Dark" keeps the system's setting.
        dialog.findViewById(R.id.ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(dialog.isShowing());
        assertFalse(DarkModeConfirmDialog.dialogShowing);
        assertEquals(DarkModeSetting.SYSTEM.ordinal(), AppServices.getInstance().getIntSetting("dark_mode"));
        assertFalse(activity.isFinishing());
        // Seen once: not again.
        assertNull(darkDialog(startAsIs(null)));

        unseenDarkModeDialog();
        // Unseen again, but with dark mode stored as ON the dialog stays away.
        AppServices.getInstance().prefs.edit().putInt("dark_mode", DarkModeSetting.ON.ordinal()).commit();
        assertNull(darkDialog(startAsIs(null)));
    }

    @Test
    public void firstStartStartsAppsFlyerWhenThePageShowsDespiteNoReferrerOrLink() {
        // Resets the static started flag and keeps the current start count, which earlier tests
        // may have raised.
        AppsFlyerTracker.started = false;
        int starts = AppsFlyerTracker.prefs.getInt("start_count", 0);
        MainActivity activity = start(null);

        // No referrer service here: the client is dropped and nothing is stored.
        assertNull(InstallReferrerHolder.client);
        assertEquals("", AppServices.getInstance().getStringSetting("install_referrer"));
        // The deferred link finds none.
        assertEquals("", AppServices.getInstance().getStringSetting("fbdp_meta"));
        assertFalse(AppsFlyerTracker.started);

        WebAppInterface js = (WebAppInterface) mainWeb(activity).getJavascriptInterface("OpNews");
        // onH5Ready returns true. After the idle the splash is hidden, and the tracker has
        // started, with its stored count raised by exactly one.
        assertTrue(js.onH5Ready());
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.splash_view).getVisibility());
        assertTrue(AppsFlyerTracker.started);
        assertEquals(starts + 1, AppsFlyerTracker.prefs.getInt("start_count", 0));
        // AppsFlyer's server config is enabled, and the library is neither stopped nor without a
        // UID.
        assertTrue(((ServerConfig) AppServices.getNetworkInfo().configs.get(ServerType.APPSFLYER)).enabled);
        assertFalse(AppsFlyerLib.getInstance().isStopped());
        assertNotNull(AppsFlyerLib.getInstance().getAppsFlyerUID(activity));
    }

    @Test
    public void darkModeChangeRestartsTheMainScreen() {
        // Setting 0 is stored before the start, so the later switch to ON is a change.
        AppServices.getInstance().prefs.edit().putInt("dark_mode", 0).commit();
        MainActivity activity = start(null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // A change of another setting does not restart the screen.
        EventDispatcher.post(new SettingChangedEvent("text_zoom", "120"));
        assertFalse(activity.isFinishing());

        // Changing dark_mode finishes the screen, and after teardown the next started activity is
        // the main screen again.
        AppServices.getInstance().setIntSetting("dark_mode", DarkModeSetting.ON.ordinal());
        assertTrue(activity.isFinishing());
        started.get(0).pause().stop().destroy();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The finished screen's own resources report night mode.
        int night = activity.getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
        assertEquals(android.content.res.Configuration.UI_MODE_NIGHT_YES, night);
    }

}
