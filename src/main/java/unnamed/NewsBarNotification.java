/*
 * A news-bar notification whose building, posting and badge handling come from the article
 * notification base class; this subclass sets its builder flags and priority, tag, channel, layout
 * and Bundle id, and adds a settings button that opens the app UI. Once the base class reports the
 * bar shown, updateLauncherBadge saves the shown count and refresh time in NewsBarManager
 * preferences and reschedules the refresh alarm. If notifyGroup posts the bar with an icon URI but
 * no loaded icon, the instance is parked in sPendingNews; prepareInBackground later loads the icon
 * into pendingContent, and refresh reposts with it. The static block registers an account observer
 * once, when the class loads.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.RemoteViews;

import com.opera.app.newslite.MainActivity;
import com.opera.app.push.NewsBarService;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

public final class NewsBarNotification extends NewsArticleNotification {
    public static AsyncTaskBase sFactory;
    public static final LazyCache sCodec;
    /**
     * Holds the bar last posted without its icon, or null; showing a bar or posting one in any
     * other state clears it.
     */
    public static final AtomicReference sPendingNews;
    /**
     * While true, notifyGroup never parks this bar in sPendingNews.
     */
    public volatile boolean dismissed;
    /**
     * Set from the Bundle extra news_bar_from_auto_refresh; the stream constructor always leaves
     * it false.
     */
    public final boolean fromAutoRefresh;
    public boolean autoCancel;
    // The icon loaded in the background for a bar shown without one (see AsyncWorkTask).
    public volatile Bitmap pendingContent;

    /**
     * Restores a bar from a stream; unlike the Bundle constructor it sets no id and leaves
     * refreshState as the base class set it.
     */
    public NewsBarNotification(Context context, DataInputStream dataInputStream, StreamUtil streamUtil, NotificationEnvironment registry) throws IOException {
        super(context, dataInputStream, streamUtil, registry);
        this.autoCancel = false;
        this.fromAutoRefresh = false;
    }

    @Override
    public final boolean updateLauncherBadge() {
        sPendingNews.set(null);
        // Only a manual refresh, not an auto-refresh, posts a TaskRunnable carrying the
        // news_infra_feedback extra, and it does so before the show is attempted.
        if (this.refreshState == RefreshState.REFRESHING && !this.fromAutoRefresh) {
            MainThread2.post(new TaskRunnable(this, 20, this.extras.getString("news_infra_feedback")));
        }
        // If the base class did not show the bar, nothing below runs, so preferences and the alarm
        // change only after a successful show.
        if (!super.updateLauncherBadge()) {
            return false;
        }
        if (this.largeIconLoader != null && (this.largeIconLoader instanceof NewsArticleShowAction)) {
            NewsArticleShowAction newsArticleShowAction = (NewsArticleShowAction) this.largeIconLoader;
            newsArticleShowAction.shown = true;
            newsArticleShowAction.newsBar = true;
        }
        NewsBarManager instance = NewsBarManager.getInstance();
        Context context = this.context;
        instance.getClass();
        // Saves refreshCount + 1 and writes only when the stored value differs; for example,
        // refreshCount 4 writes 5 unless 5 is already saved.
        int i = this.refreshCount + 1;
        if (i != instance.preferences.getInt("news_bar_shown_articles", 0)) {
            instance.preferences.edit().putInt("news_bar_shown_articles", i).apply();
        }
        NewsBarManager.createFeedFetcher(context).setCurrentItem(this);
        // The refresh time is taken from the uptime clock and the shown-time counter is reset to
        // 0; any pending refresh alarm is then replaced by one a full refresh interval away.
        long uptimeMillis = SystemClock.uptimeMillis();
        instance.preferences.edit().putLong("NOTIFICATION_NEWS_BAR_REFRESH_TIME", uptimeMillis).apply();
        instance.preferences.edit().putLong("NOTIFICATION_NEWS_BAR_SHOWN_TIME_SINCE_LAST_REFRESH", 0).apply();
        instance.pendingUpdate = true;
        instance.cancelRefreshAlarm(context);
        instance.scheduleAlarm(context, NewsBarManager.getRefreshIntervalMillis(), this);
        // The manager's listener is notified on the main thread, and only if one is set.
        if (instance.listener != null) {
            MainThread2.post(new ManagerRunnable(0, instance));
        }
        return true;
    }

    @Override
    public final NotificationBuilder buildNotification() {
        NotificationBuilder builder = super.buildNotification();
        builder.setFlag(2, true);
        builder.setFlag(16, false);
        builder.priority = 2;
        builder.setFlag(8, true);
        return builder;
    }

    @Override
    public final NotificationChannelSpec getChannel() {
        return NotificationChannels.newsBar;
    }

    @Override
    public final String getTag() {
        return "news_bar";
    }

    @Override
    public final NotificationType getNotificationType() {
        return NotificationType.NEWS_BAR;
    }

    public final void onAction(StreamUtil streamUtil) {
        if (streamUtil.getType().ordinal() == 0) {
            // Show(1) opens the news bar settings (MainActivityEventHandler).
            EventDispatcher.post(com.opera.app.newslite.Show.ONE);
        }
    }

    @Override
    public final void notifyGroup(Context context) {
        Notification notification;
        // A RuntimeException while building ends the post silently and leaves sPendingNews
        // unchanged.
        try {
            notification = buildNotification().build();
        } catch (RuntimeException unused) {
            return;
        }
        int i = NewsBarService.notificationSeq;
        // The built notification is handed to a background task rather than posted on this thread.
        MainThread2.postBackground(new DelayedTask(4, notification));
        // The bar is parked only when it is not dismissed, has an icon URI but no loaded icon, and
        // the account state is not connected; every other case clears the slot.
        if (!this.dismissed && this.iconUri != null && this.icon == null && !AppServices.getAccount().getState().isConnected2()) {
            sPendingNews.set(this);
        } else {
            sPendingNews.set(null);
        }
    }

    @Override
    public final RemoteViews createRemoteViews() {
        Bundle bundle;
        RemoteViews views = super.createRemoteViews();
        // Makes the settings button visible; the click intent built below opens MainActivity
        // tagged with the push-notification origin.
        views.setViewVisibility(com.opera.app.newslite.R.id.settings, 0);
        SystemClock.uptimeMillis();
        OriginType origin = OriginType.PUSH_NOTIFICATION;
        Random random = IntentOrigin.random;
        Context context = this.context;
        Intent putExtra = new Intent(context, MainActivity.class).putExtra("extra_intent_origin_id", origin.text);
        putExtra.setFlags(872415232);
        putExtra.setAction("com.opera.android.action.SHOW_UI");
        // The notification extras are copied first, and SHOW_UI_ID 1 is added after them, so it
        // overrides any SHOW_UI_ID that the extras already carry.
        if (!(this.extras == null || (bundle = this.extras) == null)) {
            putExtra.putExtras(bundle);
        }
        Bundle bundle2 = new Bundle();
        bundle2.putInt("com.opera.android.extra.SHOW_UI_ID", 1);
        putExtra.putExtras(bundle2);
        // A random request code gives each PendingIntent its own identity, so an earlier one
        // holding other extras is not reused.
        views.setOnClickPendingIntent(com.opera.app.newslite.R.id.settings, PendingIntent.getActivity(context, IntentOrigin.random.nextInt(), putExtra, 201326592));
        return views;
    }

    @Override
    public final boolean isNotificationEnabled() {
        return NewsBarManager.getInstance().isNotificationBarEnabled();
    }

    @Override
    public final int getLayoutResId() {
        return com.opera.app.newslite.R.layout.news_bar_notification;
    }

    public final int getPriorityLevel() {
        return 3;
    }

    /** Loads the missing icon (off the main thread); refresh then shows the bar with it. */
    public final void prepareInBackground() {
        // The icon is requested at the big-icon width and the collapsed notification height and
        // waits no longer than REFRESH_TIMEOUT_MS.
        this.pendingContent = loadIcon(this.iconUri,
                AppServices.getResources().getDimensionPixelSize(com.opera.app.newslite.R.dimen.notification_big_icon_width),
                AppServices.getResources().getDimensionPixelSize(com.opera.app.newslite.R.dimen.notification_height_collapsed),
                REFRESH_TIMEOUT_MS);
    }

    public final void refresh(Context context) {
        // Moves the preloaded icon into icon and clears pendingContent before reposting; if
        // pendingContent is null, icon becomes null and notifyGroup may park the bar again.
        this.icon = this.pendingContent;
        this.pendingContent = null;
        notifyGroup(context);
    }

    static {
        // Runs once per class load, so the account observer is tied to the class, not to any
        // instance.
        ServiceFactory serviceFactory = new ServiceFactory(23);
        Object appGlobals = AppGlobals.instance;
        sCodec = new LazyCache(serviceFactory);
        sPendingNews = new AtomicReference<>();
        AppServices.getAccount().addListener(new NewsBarAccountObserver());
    }

    public NewsBarNotification(Context context, Bundle bundle, StreamUtil streamUtil, NotificationEnvironment registry) {
        super(context, bundle, streamUtil, registry);
        this.autoCancel = false;
        this.id = 1337;
        // HIDE is turned into SHOW so that a restored bar is displayed; every other state is kept.
        if (this.refreshState == RefreshState.HIDE) {
            this.refreshState = RefreshState.SHOW;
        }
        // The flag is read and then removed from extras, so it is not copied into the settings
        // intent that createRemoteViews builds from extras.
        this.fromAutoRefresh = bundle.getBoolean("news_bar_from_auto_refresh");
        this.extras.remove("news_bar_from_auto_refresh");
    }
}
