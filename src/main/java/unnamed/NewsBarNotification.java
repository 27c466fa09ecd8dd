package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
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
    public static final AtomicReference sPendingNews;
    public volatile boolean dismissed;
    public final boolean fromAutoRefresh;

    public NewsBarNotification(Context context, DataInputStream dataInputStream, StreamUtil streamUtil, NotificationRegistry registry) throws IOException {
        super(context, dataInputStream, streamUtil, registry);
        this.autoCancel = false;
        this.fromAutoRefresh = false;
    }

    @Override
    public final boolean show() {
        sPendingNews.set(null);
        if (this.refreshState == RefreshState.REFRESHING && !this.fromAutoRefresh) {
            MainThread2.post(new TaskRunnable(this, 20, this.extras.getString("news_infra_feedback")));
        }
        if (!super.show()) {
            return false;
        }
        if (this.action != null && (this.action instanceof NewsArticleShowAction)) {
            NewsArticleShowAction newsArticleShowAction = (NewsArticleShowAction) this.action;
            newsArticleShowAction.shown = true;
            newsArticleShowAction.newsBar = true;
        }
        NewsBarManager instance = NewsBarManager.getInstance();
        Context context = this.context;
        instance.getClass();
        int i = this.refreshCount + 1;
        if (i != instance.preferences.getInt("news_bar_shown_articles", 0)) {
            instance.preferences.edit().putInt("news_bar_shown_articles", i).apply();
        }
        NewsBarManager.createFeedFetcher(context).fetch(this);
        long uptimeMillis = SystemClock.uptimeMillis();
        instance.preferences.edit().putLong("NOTIFICATION_NEWS_BAR_REFRESH_TIME", uptimeMillis).apply();
        instance.preferences.edit().putLong("NOTIFICATION_NEWS_BAR_SHOWN_TIME_SINCE_LAST_REFRESH", 0).apply();
        instance.pendingUpdate = true;
        instance.cancelRefreshAlarm(context);
        instance.scheduleAlarm(context, NewsBarManager.getRefreshIntervalMillis(), this);
        if (instance.listener != null) {
            MainThread2.post(new ManagerRunnable(0, instance));
        }
        return true;
    }

    @Override
    public final NotificationBuilder createBuilder() {
        NotificationBuilder builder = super.createBuilder();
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
    public final NotificationType getType() {
        return NotificationType.NEWS_BAR;
    }

    @Override
    public final void onAction(StreamUtil streamUtil) {
        if (streamUtil.getKind().ordinal() == 0) {
            AppServices.getScheduler().open(Destination.NEWS_BAR_SETTINGS, null);
        }
    }

    @Override
    public final void onDisplayed(Context context) {
        Notification notification;
        try {
            notification = createBuilder().build();
        } catch (RuntimeException unused) {
            return;
        }
        int i = NewsBarService.notificationSeq;
        MainThread2.postBackground(new NotificationRunnable(4, notification));
        if (!this.dismissed && this.iconUri != null && this.icon == null && !AppServices.getAccount().getState().isActive()) {
            sPendingNews.set(this);
        } else {
            sPendingNews.set(null);
        }
    }

    @Override
    public final RemoteViews createContentView() {
        Bundle bundle;
        RemoteViews views = super.createContentView();
        views.setViewVisibility(com.opera.app.newslite.R.id.settings, 0);
        SystemClock.uptimeMillis();
        IntentOriginType origin = IntentOriginType.PUSH_NOTIFICATION;
        Random random = IntentOrigin.random;
        Context context = this.context;
        Intent putExtra = new Intent(context, MainActivity.class).putExtra("extra_intent_origin_id", origin.text);
        putExtra.setFlags(872415232);
        putExtra.setAction("com.opera.android.action.SHOW_UI");
        if (!(this.extras == null || (bundle = this.extras) == null)) {
            putExtra.putExtras(bundle);
        }
        Bundle bundle2 = new Bundle();
        bundle2.putInt("com.opera.android.extra.SHOW_UI_ID", 1);
        putExtra.putExtras(bundle2);
        views.setOnClickPendingIntent(com.opera.app.newslite.R.id.settings, PendingIntent.getActivity(context, IntentOrigin.random.nextInt(), putExtra, 201326592));
        return views;
    }

    @Override
    public final boolean isEnabled() {
        return NewsBarManager.getInstance().isNotificationBarEnabled();
    }

    @Override
    public final int getLayoutId() {
        return com.opera.app.newslite.R.layout.news_bar_notification;
    }

    @Override
    public final int getPriorityLevel() {
        return 3;
    }

    static {
        ServiceFactory serviceFactory = new ServiceFactory(23);
        Object appGlobals = AppGlobals.instance;
        sCodec = new LazyCache(serviceFactory);
        sPendingNews = new AtomicReference<>();
        AppServices.getAccount().addObserver(new NewsBarAccountObserver());
    }

    public NewsBarNotification(Context context, Bundle bundle, StreamUtil streamUtil, NotificationRegistry registry) {
        super(context, bundle, streamUtil, registry);
        this.autoCancel = false;
        this.notificationId = 1337;
        if (this.refreshState == RefreshState.HIDE) {
            this.refreshState = RefreshState.SHOW;
        }
        this.fromAutoRefresh = bundle.getBoolean("news_bar_from_auto_refresh");
        this.extras.remove("news_bar_from_auto_refresh");
    }
}
