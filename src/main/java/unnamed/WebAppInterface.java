/*
 * Bridges page JavaScript to the app. Methods marked @JavascriptInterface can be called from a
 * WebView page, and most of them first pass allowCall. allowCall accepts a call only when lastUrl,
 * which refreshTask sets to the URL of the page last started, passes UrlUtils.isTrustedUrl. Calls
 * that open screens or leave the app must also pass a one-second throttle. WebView runs these
 * methods off the UI thread, so lastUrl and lastCallTime are volatile, and UI work is handed to
 * MainThread2 or EventDispatcher.postSafely rather than done in place.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.opera.app.newslite.HandleJSBackPressOperation;
import com.opera.app.newslite.ShowToastOperation;

public final class WebAppInterface {

    public final Context context;
    public final WebPageHost settings;
    /**
     * Written by refreshTask and read by allowCall on other threads; it stays null until the first
     * page starts, and until then every gated call is refused.
     */
    public volatile String lastUrl;
    /**
     * Elapsed-realtime milliseconds of the last throttled call that was let through, starting at
     * 0.
     */
    public volatile long lastCallTime = 0;
    /** Told of each page the web view starts; keeps lastUrl to the page's URL. */
    public final UrlObserver refreshTask = url -> lastUrl = url;

    public WebAppInterface(Context context, WebPageHost settings) {
        this.context = context;
        this.settings = settings;
    }

    // Only trusted pages may call in; throttled calls need a second between them.
    public final boolean allowCall(boolean throttle) {
        // Read once into a local, so the null check and the URL check see the same value even if
        // refreshTask changes the field in between.
        String url = lastUrl;
        boolean allow;
        if (url == null) {
            // No page has started yet, so a task is posted to the main thread and the call is
            // refused.
            MainThread2.post(new com.facebook.appevents.c(23));
            allow = false;
        } else {
            allow = UrlUtils.isTrustedUrl(url);
        }
        if (!allow) {
            return false;
        }
        // Only throttled calls read or update lastCallTime, and a refused call leaves it
        // unchanged. After a call accepted at 5000 ms, a call at 5600 is refused and a call at
        // 6000 passes, since 6000 − 5000 = 1000.
        if (throttle) {
            long n = SystemClock.elapsedRealtime();
            allow = n - lastCallTime >= 1000;
            if (allow) {
                lastCallTime = n;
            }
            return allow;
        }
        return true;
    }

    @JavascriptInterface
    public String get(String key) {
        if (!allowCall(false)) {
            return null;
        }
        // Every page that passes allowCall shares this one preference store, keyed only by the
        // given key; null comes back when the key is absent.
        SharedPreferences preferences = AppServices.appContext.getSharedPreferences(PrefStore.JS_WEB_STORAGE.storeId, 0);
        return preferences.getString(key, null);
    }

    @JavascriptInterface
    public void set(String key, String value) {
        if (!allowCall(false)) {
            return;
        }
        SharedPreferences preferences = AppServices.appContext.getSharedPreferences(PrefStore.JS_WEB_STORAGE.storeId, 0);
        // Skips the edit when the stored value already matches, with TextUtils.equals treating two
        // nulls as equal.
        if (!TextUtils.equals(value, preferences.getString(key, null))) {
            preferences.edit().putString(key, value).apply();
        }
    }

    @JavascriptInterface
    public String getAppVersion() {
        if (!allowCall(false)) {
            return null;
        }
        return (String) BuildInfo.versionName.get();
    }

    @JavascriptInterface
    public void setNewsBarAutoRefreshInterval(int value) {
        if (!allowCall(false)) {
            return;
        }
        int maxInterval = NewsBarSettings.NEWS_BAR_AUTO_REFRESH_INTERVAL_MAX;
        SharedPreferences preferences = AppServices.appContext.getSharedPreferences(PrefStore.FEED_CONFIG.storeId, 0);
        // The page's value goes through ConfigHolder.clamp, with 5 and
        // NEWS_BAR_AUTO_REFRESH_INTERVAL_MAX as bounds, before it is saved.
        preferences.edit().putInt(
                "news_bar_auto_refresh_interval",
                ConfigHolder.clamp(
                        value,
                        5,
                        NewsBarSettings.NEWS_BAR_AUTO_REFRESH_INTERVAL_MAX))
                .apply();
    }

    @JavascriptInterface
    public void enableNewsBar(boolean enable) {
        if (!allowCall(false)) {
            return;
        }
        MainThread2.post(new FlagTaskRunnable(this, enable, 1));
    }

    @JavascriptInterface
    public void setStatusBarColor(int color, boolean light) {
        if (!allowCall(false)) {
            return;
        }
        MainThread2.runOnMainThread(new StatusBarColorRunnable(color, light));
    }

    @JavascriptInterface
    public boolean onH5Ready() {
        if (!allowCall(false)) {
            return false;
        }
        // Signals readiness by posting a SplashDismissedEvent; returns true only when allowCall
        // passed.
        EventDispatcher.postSafely(new SplashDismissedEvent(true));
        return true;
    }

    @JavascriptInterface
    public void setLauncherBadgeInterval(int value) {
        if (!allowCall(false)) {
            return;
        }
        int defaultInterval = BadgeConfig.DEFAULT_INTERVAL;
        SharedPreferences preferences = AppServices.appContext.getSharedPreferences(PrefStore.FEED_CONFIG.storeId, 0);
        preferences.edit().putInt("show_launcher_badge_interval", value).apply();
    }

    @JavascriptInterface
    public void setReenableNewsBarInterval(int value) {
        if (!allowCall(false)) {
            return;
        }
        int maxInterval = NewsBarSettings.NEWS_BAR_AUTO_REFRESH_INTERVAL_MAX;
        SharedPreferences preferences = AppServices.appContext.getSharedPreferences(PrefStore.FEED_CONFIG.storeId, 0);
        preferences.edit().putInt("reenable_news_bar_interval", value).apply();
    }

    @JavascriptInterface
    public String getFBDeeplinkMeta() {
        if (!allowCall(false)) {
            return null;
        }
        return AppServices.getInstance().getFbdpMeta();
    }

    @JavascriptInterface
    public String getConnectionAccessType() {
        if (!allowCall(false)) {
            return null;
        }
        return AdStringUtils.getConnectionType();
    }

    @JavascriptInterface
    public long getTotalSavedSize() {
        return 0L;
    }

    @JavascriptInterface
    public String getTotalSavedSizeString() {
        return "";
    }

    @JavascriptInterface
    public int getTotalDataSavedPercentage() {
        return 0;
    }

    @JavascriptInterface
    public void openDataSavingSettings() {
    }

    @JavascriptInterface
    public boolean isDataSavingEnabled() {
        return false;
    }

    @JavascriptInterface
    public void enableTurbo(boolean enable) {
    }

    @JavascriptInterface
    public void enableAds(int i) {
        if (!allowCall(false)) {
            return;
        }
        MainThread2.runOnMainThread(new ArgsTaskRunnable(this, i, 4));
    }

    @JavascriptInterface
    public void openSettings() {
        // Throttled, so a page can open settings at most once per second.
        if (!allowCall(true)) {
            return;
        }
        EventDispatcher.postSafely(new ShowFragmentEvent(new SettingsFragment(), "settings"));
    }

    @JavascriptInterface
    public void openNewsBarSettings() {
        if (!allowCall(true)) {
            return;
        }
        EventDispatcher.postSafely(new ShowFragmentEvent(new NewsBarSettingsFragment(), "news_bar_settings"));
    }

    @JavascriptInterface
    public void onNavigateToDetailPage(String url) {
        if (!allowCall(false)) {
            return;
        }
        MainThread2.runOnMainThread(new PageActionRunnable(this, url, 0));
    }

    @JavascriptInterface
    public void openImageViewer(int index, String[] urls) {
        if (!allowCall(true)) {
            return;
        }
        // The index must fall inside urls; a null array or an out-of-range index is ignored
        // without error, so index 3 with 3 urls does nothing.
        if (urls != null && index < urls.length && index >= 0) {
            MainThread2.post(new ArgsTaskRunnable(index, urls));
        }
    }

    @JavascriptInterface
    public void handleBack() {
        if (!allowCall(false)) {
            return;
        }
        EventDispatcher.postSafely(new HandleJSBackPressOperation());
    }

    @JavascriptInterface
    public void enableBackHandler(boolean enable) {
        if (!allowCall(false)) {
            return;
        }
        MainThread2.runOnMainThread(new FlagTaskRunnable(this, enable, 0));
    }

    @JavascriptInterface
    public void showToast(String text) {
        if (!allowCall(false)) {
            return;
        }
        EventDispatcher.postSafely(new ShowToastOperation(text));
    }

    @JavascriptInterface
    public boolean setPictureLessMode(int mid) {
        if (!allowCall(false)) {
            return false;
        }
        // Looks for the PictureMode whose value equals mid; the first match is posted and true is
        // returned, while an unknown mid returns false with no effect.
        for (PictureMode mode : PictureMode.values()) {
            if (mode.value == mid) {
                MainThread2.post(new ValueRunnable(28, mode));
                return true;
            }
        }
        return false;
    }

    @JavascriptInterface
    public void rateUs() {
        if (!allowCall(true)) {
            return;
        }
        Context c = AppServices.appContext;
        // Only an Application context is used to start the store activity and register lifecycle
        // callbacks; with any other context, a task is posted and nothing is recorded.
        if (c instanceof Application) {
            // The rated flag is saved before the store page is tried, so it stays set even if no
            // activity can handle the market link.
            AppServices.appContext.getSharedPreferences(PrefStore.RATE_APPLICATION.storeId, 0).edit()
                    .putBoolean("rated", true).apply();
            RateListener rb = new RateListener();

            Application app = (Application) c;

            String s = app.getPackageName();
            StringBuilder sb = new StringBuilder(StringUtils.concat("market://details?id=", s));
            if (!TextUtils.isEmpty(null)) {
                sb.append("&referrer=");
                sb.append("null");
            }
            String market = sb.toString();

            boolean success = true;
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(market));
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from an Application
                // context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                app.startActivity(intent);
            } catch (Exception e) {
                success = false;
            }

            // RateLifecycleCallbacks are registered only when startActivity returned without
            // throwing; any exception from the start is swallowed.
            if (success) {
                app.registerActivityLifecycleCallbacks(new RateLifecycleCallbacks(rb, app));
            }
        } else {
            MainThread2.post(new com.facebook.appevents.c(22));
        }
    }

    @JavascriptInterface
    public void share(String text) {
        if (!allowCall(true)) {
            return;
        }
        // Sharing runs only from a BaseActivity context; from any other context the call is
        // dropped silently.
        if (context instanceof BaseActivity) {
            MainThread2.post(new PageActionRunnable(this, text, 1));
        }
    }

    @JavascriptInterface
    public void setTextZoom(int zoom) {
        if (!allowCall(false)) {
            return;
        }
        NewsWebView.setTextZoomSetting(zoom);
    }

    @JavascriptInterface
    public String getSessionInfo() {
        if (!allowCall(false)) {
            return null;
        }
        return JsonBuilder.sessionInfo(Scheduler.getAppConfig(), -1L).toString();
    }

    @JavascriptInterface
    public boolean openSystemNotificationSettings() {
        if (!allowCall(true)) {
            return false;
        }
        boolean handled = false;
        Context ctx = context;
        String packageName = ctx.getPackageName();
        try {
            Intent intent = new Intent();
            // API 26 and above read the package from android.provider.extra.APP_PACKAGE; older
            // releases get the app_package and app_uid extras instead.
            if (Build.VERSION.SDK_INT >= 26) {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", packageName);
            } else {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", packageName);
                intent.putExtra("app_uid", ctx.getApplicationInfo().uid);
            }

            if (ctx instanceof Activity) {
                // The request code comes from a main-thread call; if that call throws, -1 is kept,
                // and startActivityForResult with a negative code returns no result.
                com.facebook.l request = new com.facebook.l(2);
                Object req = -1;
                try {
                    req = MainThread2.call(request);
                } catch (Exception e) {
                    // keep the default request code -1
                }
                ((Activity)ctx).startActivityForResult(intent, (Integer) req);
            } else {
                // A context that is not an Activity cannot receive a result, so a plain start is
                // used.
                ctx.startActivity(intent);
            }

            handled = true;
        } catch (ActivityNotFoundException e) {
            e.toString();
        }
        return handled;
    }

    @JavascriptInterface
    public boolean isSystemNewsNotificationsEnabled() {
        if (!allowCall(false)) {
            return false;
        }
        return AndroidUtils.areNotificationsEnabled(NotificationChannels.newsChannelId);
    }

    @JavascriptInterface
    public void addAFEvent(String param) {
        if (!allowCall(false)) {
            return;
        }
        MainThread2.post(new StringTaskRunnable(param, 1));
    }

    @JavascriptInterface
    public void enableNativePush(boolean enabled) {
        if (!allowCall(false)) {
            return;
        }

        MainThread2.post(new PushConfigSaver(enabled));
    }

    @JavascriptInterface
    public boolean isConnected() {
        if (!allowCall(false)) {
            return false;
        }
        NetworkMonitor monitor = AppServices.getAccount();
        NetworkState state;
        synchronized (monitor.lock) {
            // Refreshes the monitor's cached lastState under its lock and uses that fresh state
            // for the answer.
            state = monitor.lastState = monitor.getState();
        }
        return state.isConnected2();
    }

    @JavascriptInterface
    public void setNewsLocale2(String locales, String selects, String disabledSelects, String customCards, String disabledCustomCards) {
        if (!allowCall(false)) {
            return;
        }
        MainThread2.post(new NewsLocaleRunnable(this, locales, selects, disabledSelects, customCards, disabledCustomCards));
    }

    @JavascriptInterface
    public void openNewPage2(String url, boolean customTabs, boolean webViewBrowser) {
        if (!allowCall(false)) {
            return;
        }
        // Opening a page is not throttled, unlike the calls that open settings screens.
        MainThread2.post(new OpenPageRunnable(url, customTabs, webViewBrowser));
    }

    @JavascriptInterface
    public void enableSheetPage(boolean e) {
        if (!allowCall(false)) {
            return;
        }
        int mode = NewsArticleFragment.DEFAULT_VALUE;
        // Stores the flag in the NEWSFEED preference store; the call has no other effect here.
        AppServices.appContext.getSharedPreferences(PrefStore.NEWSFEED.storeId, 0).edit()
                .putBoolean("enable_sheet_page", e).apply();
    }
}
