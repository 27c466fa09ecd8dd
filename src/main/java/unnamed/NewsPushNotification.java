/*
 * Base for news push notifications that adds an article id, a request id and an icon-failure flag
 * to the shared push data. It reads these from the Bundle, writes them after the parent's fields
 * with a version number, and restores them through readBundle. shouldSkip decides whether to drop
 * a notification by checking the news setting, the news-bar or system notification permission, and
 * a list of recent article ids kept in shared preferences. onNotified adds the shown article to
 * that list. loadIcon posts an icon load and waits up to a timeout for its bitmap.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.opera.app.newslite.R;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class NewsPushNotification extends PushNotification {
    public static final long FETCH_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(15);
    public static final int DEFAULT_PRIORITY = 0;
    public static final long PUSH_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(30);
    public final NotificationEnvironment deps;
    public volatile String articleId;
    public volatile String requestId;
    /**
     * Once set, this flag stays set. loadIcon can only set it to true, and writeTo and readBundle
     * carry it across serialization.
     */
    public volatile boolean iconFetchFailed;
    /**
     * When false, shouldSkip skips the history check and onNotified records nothing.
     */
    public volatile boolean enabled = true;

    public NewsPushNotification(@NonNull Context context, @NonNull Bundle data,
                                @NonNull StreamUtil imageCacheProvider, @NonNull NotificationEnvironment deps) {
        super(context, data, imageCacheProvider);
        this.deps = deps;

        // A missing key gives an empty string, so this constructor never leaves either id null; an
        // empty articleId bypasses the history check in shouldSkip.
        articleId = data.getString("news_article_id", "");
        requestId = data.getString("news_request_id", "");
        iconFetchFailed = data.getBoolean("news_icon_fetch_failed");
    }

    /**
     * With an icon, default_icon is hidden and the bitmap goes into R.id.icon. Without one,
     * R.id.icon is made visible with the default push background, and the decoded app icon is put
     * into default_icon.
     */
    public static void applyIcon(@NonNull RemoteViews views, @Nullable Bitmap icon) {
        if (icon != null) {
            views.setViewVisibility(R.id.default_icon, View.GONE);
            views.setImageViewBitmap(R.id.icon, icon);
        } else {
            views.setViewVisibility(R.id.icon, View.VISIBLE);
            Resources res = AppServices.getResources();
            views.setImageViewBitmap(R.id.default_icon, BitmapFactory.decodeResource(res, R.drawable.icon));
            views.setImageViewResource(R.id.icon, R.drawable.default_push_background);
        }
    }

    @NonNull
    public static Bundle readBundle(@NonNull DataInputStream in) throws IOException {
        // The parent fields come first, in the same order writeTo uses: parent data, then a
        // version int, two UTF strings and a boolean.
        Bundle data = PushNotification.readBundle(in);

        int ver = in.readInt();
        // Only version 1 is accepted; any other value is rejected with IOException before the news
        // fields are read.
        if (ver != 1) {
            throw new IOException("Bad news push notification version");
        }

        data.putString("news_article_id", in.readUTF());
        data.putString("news_request_id", in.readUTF());
        data.putBoolean("news_icon_fetch_failed", in.readBoolean());

        return data;
    }

    @Override
    public final void onAttach(@NonNull ClassMonitor scope) {
        // The cast and getClass() only check that target is a non-null StatsEvent; otherwise they
        // throw ClassCastException or NullPointerException.
        StatsEvent stats = (StatsEvent) scope.target;
        stats.getClass();
    }

    @Override
    public NotificationBuilder buildNotification() {
        // Keeps the parent's builder but replaces its content view with the RemoteViews from the
        // subclass.
        NotificationBuilder builder = super.buildNotification();
        RemoteViews views = createRemoteViews();
        builder.notification.contentView = views;
        return builder;
    }

    @Override
    public final boolean shouldSkip(boolean silently) {
        // The checks run in a fixed order, and the first one that fails returns true (skip): the
        // news setting, then the news-bar or system permission, then the history and main-thread
        // suppression check.
        if (!isNotificationEnabled()) {
            // With reportStats set, a stats event is built around this notification,
            // canShowNotification is called, and the event is reset and posted before skipping.
            if (reportStats) {
                ClassMonitor scope = new ClassMonitor(2, this);
                StatsEvent stats = (StatsEvent) scope.target;
                stats.getClass();
                PushNotificationHelper.canShowNotification(context, this);
                scope.reset();
                EventDispatcher.postSafely((StatsEvent) scope.target);
            }
            return true;
        }

        // News bar notifications depend on the news bar settings instead of the system
        // notification permission.
        if (this instanceof NewsBarNotification) {
            // Value is read but not used.
            LazyCache barHolder = NewsBarManager.taskExecutor;
            boolean barEnabled;
            if (NewsBarSettings.isNewsBarEnabled()) {
                SharedPreferences barPrefs = AppServices.appContext.getSharedPreferences(
                        PrefStore.NEWSFEED.storeId, 0);
                // A stored notification_bar_enabled value is used first. Otherwise
                // default_notification_bar_enabled is read, and each key defaults to true when
                // absent.
                barEnabled = barPrefs.getBoolean(!barPrefs.contains("notification_bar_enabled")
                        ? "default_notification_bar_enabled" : "notification_bar_enabled", true);
            } else {
                barEnabled = false;
            }
            if (!barEnabled) {
                return true;
            }
        } else {
            if (!AndroidUtils.areNotificationsAllowed()) {
                if (reportStats) {
                    ClassMonitor scope = new ClassMonitor(2, this);
                    StatsEvent stats = (StatsEvent) scope.target;
                    stats.getClass();
                    PushNotificationHelper.canShowNotification(context, this);
                    scope.reset();
                    EventDispatcher.postSafely((StatsEvent) scope.target);
                }
                return true;
            }
        }

        // The suppression check only runs when the call is not silent, the notification is enabled
        // and the article id is non-empty; otherwise the notification is shown.
        if (!silently && enabled && !TextUtils.isEmpty(articleId)) {
            PushNotificationStorage pushNotificationStorage =
                    (PushNotificationStorage) deps.storage.get();
            pushNotificationStorage.getClass();
            final SharedPreferences prefs = PushNotificationStorage.PREFERENCES;
            String history = prefs.getString("recent_news_push_history", null);
            // The history is stored as one newline-joined string, and a missing entry gives an
            // empty list.
            List<String> list = history != null ? Arrays.asList(history.split("\n")) : Collections.emptyList();

            boolean present = false;

            // Scans from the newest entry backwards, since onNotified appends new ids at the end.
            for (int i = list.size() - 1; i >= 0; --i) {
                String current = list.get(i);
                if (articleId.equals(current)) {
                    present = true;
                    break;
                }
            }

            final boolean suppress;
            if (present) {
                suppress = true;
            } else {
                Object result = Boolean.FALSE;
                try {
                    // Runs the extra check through a MainThreadCallable on the main thread; its
                    // Boolean result decides suppression for ids that are not in the history.
                    result = MainThread2.callOnMainThread(new MainThreadCallable(2, this));
                } catch (Exception e) {
                    // A failed check does not suppress the notification.
                }
                suppress = (Boolean) result;
            }

            if (suppress) {
                if (reportStats) {
                    ClassMonitor scope = new ClassMonitor(2, this);
                    StatsEvent stats = (StatsEvent) scope.target;
                    stats.getClass();
                    PushNotificationHelper.canShowNotification(context, this);
                    scope.reset();
                    EventDispatcher.postSafely((StatsEvent) scope.target);
                }

                return true;
            }
        }

        return false;
    }

    public abstract void showNotification();

    public abstract RemoteViews createRemoteViews();

    public boolean isNotificationEnabled() {
        return AppServices.getInstance().isNewsNotificationsEnabled();
    }

    public final Bitmap loadIcon(@Nullable Uri uri, int width, int height, long timeoutMs) {
        if (uri == null) {
            return null;
        }

        // The cache holds the timeout, the loaded bitmap and the signal that the load task
        // releases.
        ImageCache cache = new ImageCache(timeoutMs);

        {
            int size = width;
            int resId = height;
            String iconUri = uri.toString();
            MainThread2.post(new IconLoadTask(size, resId, cache, iconUri));
        }

        // The calling thread waits here for at most the cache's timeout; the bitmap can still be
        // null afterwards.
        cache.loadedSignal.block(cache.timeoutMillis);

        // Posted after the wait whether or not the load finished, so it always gets the same
        // cache.
        MainThread2.post(new DelayedTask(5, cache));

        // A timeout or failed load leaves the bitmap null, which sets the flag; a later successful
        // load does not clear it.
        iconFetchFailed = iconFetchFailed || cache.bitmap == null;

        return cache.bitmap;
    }

    @Override
    public final void onNotified() {
        if (enabled) {
            final LazyCache defaultsHolder = deps.storage;
            final PushNotificationStorage storage = (PushNotificationStorage) defaultsHolder.get();
                storage.getClass();
                final SharedPreferences prefs = PushNotificationStorage.PREFERENCES;
                String serialized = prefs.getString("recent_news_push_history", null);
                List<String> list = serialized != null ? Arrays.asList(serialized.split("\n")) : Collections.emptyList();

                // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList
                // before the add.
                ArrayList<String> updated = new ArrayList<>(list);
                updated.add(articleId);
                // Example: 50 stored ids plus the new one makes 51, so the oldest id at index 0 is
                // dropped, leaving 50.
                if (updated.size() > 50) {
                    updated.remove(0);
                }

                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the next shouldSkip sees the new id.
                prefs.edit()
                    .putString("recent_news_push_history", TextUtils.join("\n", updated))
                    .apply();
        }
    }

    @Override
    public final void onDismiss() {
        // Dismissing the notification shows it again through the subclass's showNotification.
        showNotification();
    }

    @Override
    public NotificationChannelSpec getChannel() {
        return NotificationChannels.NEWS;
    }

    @Override
    public String getTag() {
        return "news";
    }

    @Override
    public void writeTo(@NonNull DataOutputStream out) throws IOException {
        // The field order must match readBundle: parent data, version 1, article id, request id,
        // then the icon-failure flag.
        super.writeTo(out);

        int ver = 1;
        out.writeInt(ver);

        out.writeUTF(articleId);
        out.writeUTF(requestId);
        out.writeBoolean(iconFetchFailed);
    }
}
