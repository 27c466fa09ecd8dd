/*
 * Keeps one shared manager for the news bar notification, reading its on/off state and
 * uptime-based refresh timestamps from shared preferences. maybeRefresh compares the time since
 * the last refresh with the configured interval. It then either queues PushNotificationTask
 * through scheduleRefresh or sets an alarm through scheduleAlarm, whose broadcast comes back
 * later. Switching the bar or the feature off runs one teardown in three places: cancel the alarm,
 * post a task to the UI thread, clear pendingUpdate and re-enable the listener's switch button.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;

import com.opera.app.notification.PushNotificationInternalReceiver;
import com.opera.app.push.NewsBarService;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class NewsBarManager {
    /**
     * scheduleRefresh casts this cache's value to Executor, so ServiceFactory(22) must yield one.
     */
    public static final LazyCache taskExecutor;
    public final SharedPreferences preferences;
    public MultiTaskRunnable listener;
    /**
     * When true, updateNotificationBar returns early unless forced, and maybeRefresh's normal
     * branch sets an alarm instead of refreshing at once; every teardown clears it.
     */
    public boolean pendingUpdate;
    /**
     * Set once scheduleAlarm passes its screen check, cleared by cancelRefreshAlarm or when no
     * current item exists; while true, maybeRefresh's normal branch does nothing.
     */
    public boolean alarmScheduled;
    public int shownArticleCount;
    public boolean initialized;
    public AppConfig feedConfig;
    /**
     * Uptime taken on the first getTimeSinceLastRefresh call that meets the Long.MIN_VALUE marker
     * and reused after that.
     */
    public long startUptime;
    public static NewsBarManager instance;
    public static final long REFRESH_DELAY_MILLIS;
    public volatile boolean refreshing;
    
    static {
        taskExecutor = new LazyCache(new ServiceFactory(22));
        REFRESH_DELAY_MILLIS = TimeUnit.MILLISECONDS.toMillis(100L);
    }
    
    public NewsBarManager() {
        super();
        new HashSet(Arrays.asList(new Integer[] { 3, 12, 25 }));
        this.preferences = AppServices.appContext.getSharedPreferences(PrefStore.NEWSFEED.storeId, 0);
        MainThread2.post(new DelayedTask(3, this));
    }
    
    /**
     * Synchronized so that concurrent first calls create only one manager.
     */
    public static synchronized NewsBarManager getInstance() {
        final NewsBarManager instance = NewsBarManager.instance;
        if (instance != null) {
            return instance;
        }
        return NewsBarManager.instance = new NewsBarManager();
    }
    
    public final void cancelRefreshAlarm(final Context context) {
        PendingIntent broadcast = null;
        final Intent intent2 = PushNotificationHelper.createIntent(context, "com.opera.app.notification.REFRESH_PUSH_NOTIFICATION", PushNotificationInternalReceiver.class, null);
        try {
            broadcast = PendingIntent.getBroadcast(context, 0, intent2, 603979776);
        }
        catch (final RuntimeException ex) {}
        // If getBroadcast throws or returns null, nothing is cancelled, yet alarmScheduled is
        // still cleared below.
        if (broadcast != null) {
            ((AlarmManager)context.getSystemService("alarm")).cancel(broadcast);
        }
        this.alarmScheduled = false;
    }
    
    /**
     * The interval is stored in minutes in the feed config store, default 5: a stored 5 gives
     * 300000 ms.
     */
    public static long getRefreshIntervalMillis() {
        return TimeUnit.MINUTES.toMillis(AppServices.appContext.getSharedPreferences(PrefStore.FEED_CONFIG.storeId, 0).getInt("news_bar_auto_refresh_interval", 5));
    }
    
    public final Bundle buildNotificationBundle(final Context context, final ArticleEntry notification) {
        NewsArticleShowAction f = null;
        final boolean b = true;
        try {
            f = new NewsArticleShowAction(context, notification.getActionData());
        }
        catch (final IllegalArgumentException ex) {}
        // An IllegalArgumentException from the action data yields null instead of a partial
        // bundle; a null summary later becomes an empty text.
        if (f == null) {
            return null;
        }
        final Bundle bundle = new Bundle();
        bundle.putInt("notification_action_type", ActionType.SHOW_NEWSFEED_ARTICLE.value);
        bundle.putAll(f.toBundle());
        bundle.putBoolean("show_article_news_bar", b);
        bundle.putBoolean("show_news_reusable", b);
        bundle.putInt("notification_type", NotificationType.NEWS_BAR.value);
        bundle.putInt("origin", PushOrigin.NEWSFEED.value);
        final var a = notification.article;
        bundle.putString("title", a.title);
        bundle.putString("clip_id", "");
        final String c = a.summary;
        bundle.putString("text", c != null ? c : "");
        bundle.putBoolean("report_stats", false);
        // An article without an image has no icon URL.
        final android.net.Uri icon = notification.getIconUri();
        bundle.putString("news_icon_url", icon != null ? icon.toString() : null);
        bundle.putString("news_article_id", (String)a.tracking.articleId);
        bundle.putString("news_request_id", (String)a.tracking.requestId);
        bundle.putString("news_infra_feedback", (String)a.tracking.infraFeedback);
        // The shown-article count comes from this manager's preferences, or 0 if it was never
        // stored.
        bundle.putInt("news_refresh_count", this.preferences.getInt("news_bar_shown_articles", 0));
        return bundle;
    }
    
    /**
     * Creates a new storage over a new store on each call; maybeRefresh uses it only to read the
     * current item.
     */
    public static PushNotificationStorage createFeedFetcher(final Context context) {
        return new PushNotificationStorage(context, new PendingNotificationStore(context, 12));
    }
    
    public final void scheduleRefresh(final Context context) {
        // Requests are dropped while the flag is set, and this class only ever sets it to true,
        // before queuing the task.
        if (this.refreshing) {
            return;
        }
        this.refreshing = true;
        TaskExecutor.execute((Executor)NewsBarManager.taskExecutor.getValue(), new PushNotificationTask(this, context), new Void[0]);
    }
    
    public final void updateNotificationBar(final Context context, final boolean b) {
        // Both the feature switch and the bar preference must be on; otherwise the bar is torn
        // down whatever b says.
        if (!(NewsBarSettings.isNewsBarEnabled() && this.isNotificationBarEnabled())) {
            this.cancelRefreshAlarm(context);
            final int notify_ID = NewsBarService.NOTIFY_ID;
            MainThread2.runOnUiThread(new com.facebook.appevents.c(26));
            this.pendingUpdate = false;
            final MultiTaskRunnable switchButton = this.listener;
            if (switchButton != null) {
                switchButton.enableSwitchButton();
            }
            return;
        }
        // A pending update blocks repeat calls unless b forces the refresh.
        if (this.pendingUpdate && !b) {
            return;
        }
        if (this.isNotificationBarEnabled()) {
            this.scheduleRefresh(context);
        }
        else {
            this.cancelRefreshAlarm(context);
            final int notify_ID2 = NewsBarService.NOTIFY_ID;
            MainThread2.runOnUiThread(new com.facebook.appevents.c(26));
            this.pendingUpdate = false;
            final MultiTaskRunnable switchButton2 = this.listener;
            if (switchButton2 != null) {
                switchButton2.enableSwitchButton();
            }
        }
    }
    
    public final long getTimeSinceLastRefresh() {
        final long long1 = this.preferences.getLong("NOTIFICATION_NEWS_BAR_REFRESH_TIME", 0L);
        final long uptimeMillis = SystemClock.uptimeMillis();
        long n = long1;
        // Long.MIN_VALUE marks a saved elapsed time instead of a timestamp, so the base is rebuilt
        // from it: startUptime 500000 minus a saved 100000 gives base 400000.
        if (long1 == Long.MIN_VALUE) {
            if (this.startUptime == 0L) {
                this.startUptime = uptimeMillis;
            }
            n = this.startUptime - this.preferences.getLong("NOTIFICATION_NEWS_BAR_SHOWN_TIME_SINCE_LAST_REFRESH", 0L);
        }
        long refreshIntervalMillis;
        // Uptime below the base (for example, after uptime restarted) returns the full interval,
        // leaving no wait in maybeRefresh; otherwise uptime 520000 with base 400000 gives 120000.
        if (uptimeMillis < n) {
            refreshIntervalMillis = getRefreshIntervalMillis();
        }
        else {
            refreshIntervalMillis = uptimeMillis - n;
        }
        return refreshIntervalMillis;
    }
    
    public final void init(final Context context) {
        if (this.initialized) {
            return;
        }
        this.initialized = true;
        this.feedConfig = Scheduler.getAppConfig();
        AppServices.getAnalytics().addObserver(new NewsBarConfigObserver(this, context));
        // The observer is registered even without a feed config; only the immediate update is
        // skipped.
        if (this.feedConfig != null) {
            this.updateNotificationBar(context, false);
        }
    }
    
    public final boolean isNotificationBarEnabled() {
        final SharedPreferences preferences = this.preferences;
        final String s = "notification_bar_enabled";
        String s2 = null;
        final boolean contains = preferences.contains(s);
        s2 = "default_notification_bar_enabled";
        if (contains) {
            s2 = s;
        }
        // An explicit user setting wins over the default key, and true is used when neither key
        // exists.
        return this.preferences.getBoolean(s2, true);
    }
    
    public final void maybeRefresh(final Context context) {
        if (!this.isNotificationBarEnabled()) {
            return;
        }
        final long long1 = this.preferences.getLong("NOTIFICATION_NEWS_BAR_REFRESH_TIME", 0L);
        final long uptimeMillis = SystemClock.uptimeMillis();
        final long timeSinceLastRefresh = this.getTimeSinceLastRefresh();
        // With a 300000 ms interval and 100000 ms elapsed at uptime 500000, 200000 ms remain: base
        // 400000 replaces the marker, and an alarm is set for 200000 ms.
        if (long1 == Long.MIN_VALUE) {
            final long n = getRefreshIntervalMillis() - timeSinceLastRefresh;
            if (n <= 0L) {
                this.cancelRefreshAlarm(context);
                this.scheduleRefresh(context);
                return;
            }
            this.preferences.edit().putLong("NOTIFICATION_NEWS_BAR_REFRESH_TIME", uptimeMillis - timeSinceLastRefresh).apply();
            final NewsBarNotification currentItem = createFeedFetcher(context).getCurrentItem();
            if (currentItem != null) {
                this.scheduleAlarm(context, n, currentItem);
                return;
            }
            this.alarmScheduled = false;
        }
        else if (uptimeMillis < long1) {
            this.scheduleRefresh(context);
        }
        else {
            if (this.alarmScheduled) {
                return;
            }
            final long n2 = getRefreshIntervalMillis() - timeSinceLastRefresh;
            // Waits out the rest of the interval only while an update is pending; otherwise it
            // refreshes now, even if the interval has not passed.
            if (this.pendingUpdate && n2 > 0L) {
                final NewsBarNotification currentItem2 = createFeedFetcher(context).getCurrentItem();
                if (currentItem2 != null) {
                    this.scheduleAlarm(context, n2, currentItem2);
                    return;
                }
                this.alarmScheduled = false;
            }
            else {
                this.scheduleRefresh(context);
            }
        }
    }
    
    public final void scheduleAlarm(final Context context, final long n, final NewsBarNotification newsBarNotification) {
        // With a non-interactive screen nothing is scheduled and alarmScheduled keeps its old
        // value.
        if (!((PowerManager)context.getSystemService("power")).isInteractive()) {
            return;
        }
        // Caps the delay at one interval: a request for 900000 ms with a 300000 ms interval
        // schedules 300000 ms.
        final long min = Math.min(n, getRefreshIntervalMillis());
        final Intent u = newsBarNotification.buildRefreshIntent();
        u.putExtra("news_bar_from_auto_refresh", true);
        PendingIntent broadcast = null;
        try {
            broadcast = PendingIntent.getBroadcast(context, 0, u, 201326592);
        }
        catch (final RuntimeException ex) {}
        // The trigger uses the elapsedRealtime clock, while the stored refresh times use uptime.
        if (broadcast != null) {
            ((AlarmManager)context.getSystemService("alarm")).set(3, SystemClock.elapsedRealtime() + min, broadcast);
        }
        // Set even when no PendingIntent was made, so maybeRefresh will not retry until it is
        // cleared.
        this.alarmScheduled = true;
    }
    
    public final void setNotificationBarEnabled(final Context context, final boolean b) {
        boolean pendingUpdate = false;
        // Compared before writing, so only a real change leads to the refresh or teardown below.
        if (this.isNotificationBarEnabled() != b) {
            pendingUpdate = true;
        }
        this.preferences.edit().putBoolean("notification_bar_enabled", b).apply();
        if (b) {
            this.preferences.edit().putBoolean("SHOULD_SHOW_NEWS_BAR_DIALOG", false).apply();
        }
        if (pendingUpdate) {
            // This reads back the value just written, since apply updates the in-memory
            // preferences at once.
            if (this.isNotificationBarEnabled()) {
                this.scheduleRefresh(context);
            }
            else {
                this.cancelRefreshAlarm(context);
                final int notify_ID = NewsBarService.NOTIFY_ID;
                MainThread2.runOnUiThread(new com.facebook.appevents.c(26));
                this.pendingUpdate = false;
                final MultiTaskRunnable switchButton = this.listener;
                if (switchButton != null) {
                    switchButton.enableSwitchButton();
                }
            }
            // The close time is recorded in wall-clock milliseconds, and only when disabling with
            // a positive re-enable interval.
            if (!b && AppServices.appContext.getSharedPreferences(PrefStore.FEED_CONFIG.storeId, 0).getInt("reenable_news_bar_interval", -1) > 0) {
                this.preferences.edit().putLong("NEWS_BAR_CLOSE_TIME", System.currentTimeMillis()).apply();
            }
        }
    }
}
