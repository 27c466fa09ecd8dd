/*
 * Builds a news article push notification from a Bundle, rejects an empty title or an unknown
 * refresh state, and can save and restore itself through a versioned stream format. The refresh
 * state drives both the drawing and the update: createRemoteViews picks the layout and the refresh
 * button icon from it. In REFRESHING, updateLauncherBadge posts the refreshing look, fetches the
 * next article and rewrites title, text, icon and tracking extras; in any other state it only
 * loads the icon and may post a popup task. The extras bundle is shared state: it is the
 * constructor's bundle, updated by refreshes and buildRefreshIntent and merged into the click
 * action's extras.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.opera.app.newslite.R;
import com.opera.app.notification.PushNotificationInternalReceiver;
import com.opera.app.notification.PushPopupActivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class NewsArticleNotification extends NewsPushNotification {
    /**
     * Upper wait for the icon load during a refresh: 10 seconds, that is 10000 ms.
     */
    public static final long REFRESH_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(10);

    public Uri iconUri;
    public Bitmap icon;
    /**
     * Volatile, as is refreshCount, so a thread that reads them sees values written by
     * updateLauncherBadge on another thread.
     */
    public volatile RefreshState refreshState;
    public volatile int refreshCount;
    /**
     * Takes effect only while refreshState is HIDE; see getLayoutResId.
     */
    public final boolean useDefaultLayout;

    /**
     * The same bundle object the constructor received, not a copy, so later puts reach every
     * intent and action built from it.
     */
    public final Bundle extras;

    public NewsArticleNotification(final Context context, Bundle bundle, final StreamUtil asyncImageLoader, final NotificationEnvironment deps) {
        super(context, bundle, asyncImageLoader, deps);

        // title is set by the superclass constructor; a null or empty value rejects the whole
        // bundle.
        if (TextUtils.isEmpty(title)) {
            throw new IllegalArgumentException("Missing or empty title");
        }
        String icon = bundle.getString("news_icon_url");
        // A missing or empty URL leaves iconUri null, and showNotification then loads no icon.
        if (!TextUtils.isEmpty(icon)) {
            this.iconUri = Uri.parse(icon);
        }

        RefreshState refreshState = null;
        // Maps the stored int back to a RefreshState by its value field; a missing key defaults to
        // HIDE, and a value matching no state throws below.
        int refreshStateValue = bundle.getInt("news_refresh_state", RefreshState.HIDE.value);
        for (RefreshState state : RefreshState.values()) {
            if (state.value == refreshStateValue) {
                refreshState = state;
                break;
            }
        }
        if (refreshState != null) {
            this.refreshState = refreshState;
            this.refreshCount = bundle.getInt("news_refresh_count", 0);
            useDefaultLayout = bundle.getBoolean("news_use_default_layout", false);
            extras = bundle;
            return;
        }

        throw new IllegalArgumentException("Invalid refresh state");
    }

    public NewsArticleNotification(Context context, DataInputStream dataInputStream, StreamUtil action, NotificationEnvironment deps) throws IOException {
        // Restores a notification that writeTo saved; a given action then adds its type value and
        // all of its extras to the shared extras.
        this(context, readArticleBundle(dataInputStream), action, deps);

        if (action != null) {
            extras.putInt("notification_action_type", action.getType().value);
            extras.putAll(action.extras);
        }
    }

    /**
     * Reads the base fields first, then the article part in the order writeTo writes it: a version
     * that must be 0, the icon URL, the refresh state, the refresh count and the default-layout
     * flag. Any other version throws IOException. A null iconUri was written as "", which the
     * constructor treats as no icon.
     */
    private static Bundle readArticleBundle(DataInputStream dataInputStream) throws IOException {
        Bundle bundle = NewsPushNotification.readBundle(dataInputStream);

        int version = dataInputStream.readInt();
        if (version == 0) {
            bundle.putString("news_icon_url", dataInputStream.readUTF());
            bundle.putInt("news_refresh_state", dataInputStream.readInt());
            bundle.putInt("news_refresh_count", dataInputStream.readInt());
            bundle.putBoolean("news_use_default_layout", dataInputStream.readBoolean());
            return bundle;
        }


        throw new IOException("Bad article push notification version");
    }

    @Override
    public boolean updateLauncherBadge() {
        super.updateLauncherBadge();
        // The REFRESHING look is posted first (notifyGroup), before the next article is fetched.
        if (refreshState == RefreshState.REFRESHING) {
            // With no article source available, returns false and the state stays REFRESHING.
            DefaultArticleSource newsFeedContent = (DefaultArticleSource) deps.articleSourceHolder.get();
            if (newsFeedContent == null) {
                return false;
            }

            notifyGroup(AppServices.appContext);
            try {

                // Either an IOException or a null article sets FAILED, which createRemoteViews
                // shows with the failed refresh icon.
                ArticleEntry item = newsFeedContent.nextArticle();
                if (item != null) {

                    this.title = item.article.title;
                    // A null summary becomes "", so createRemoteViews hides the text view.
                    this.text = item.article.summary == null ? "" : item.article.summary;
                    this.clipId = "";
                    this.iconUri = item.getIconUri();
                    // Scales the icon to the big-icon width and the collapsed height, waiting at
                    // most REFRESH_TIMEOUT_MS.
                    this.icon = loadIcon(iconUri, AppServices.getResources().getDimensionPixelSize(R.dimen.notification_big_icon_width), AppServices.getResources().getDimensionPixelSize(R.dimen.notification_height_collapsed), REFRESH_TIMEOUT_MS);

                    this.articleId = (String) item.article.tracking.articleId;
                    extras.putString("news_article_id", articleId);
                    this.requestId = (String) item.article.tracking.requestId;
                    extras.putString("news_request_id", requestId);
                    extras.putString("news_infra_feedback", (String) item.article.tracking.infraFeedback);

                    StreamUtil loader = null;
                    try {
                        loader = new NewsArticleShowAction(context, item.getActionData());
                    } catch (IllegalArgumentException e) {
                        // leave the notification without a click action
                    }

                    // The new action, or null, replaces largeIconLoader; when it is set, it
                    // receives the article extras, either by taking this bundle itself or by
                    // having the extras merged into its own.
                    this.largeIconLoader = loader;
                    if (this.largeIconLoader != null) {
                        Bundle extras = this.extras;
                        Bundle bundle = this.largeIconLoader.extras;
                        if (bundle == null) {
                            this.largeIconLoader.extras = extras;
                        } else {
                            bundle.putAll(extras);
                        }
                    }

                    // A successful refresh counts one more and returns to SHOW, which draws the
                    // article with the plain refresh button.
                    refreshCount = refreshCount + 1;
                    refreshState = RefreshState.SHOW;
                } else {
                    refreshState = RefreshState.FAILED;
                }
            } catch (IOException e) {
                refreshState = RefreshState.FAILED;
            }
        } else {
            // Not refreshing: only makes sure the icon is loaded, using the normal push timeout.
            showNotification();

            if (popup) {
                Uri iconUri = this.iconUri;
                // reading the field makes sure PushPopupActivity is initialized
                int mFlags = PushPopupActivity.NO_FLAGS;
                // The popup task is posted to the main thread only when there is a click action to
                // attach.
                if (popup && largeIconLoader != null) {
                    MainThread2.post(new TaskRunnable(this, 19, iconUri));
                }
            }
        }
        return true;
    }

    @Override
    public final int getType() {
        return 3;
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.NEWS_ARTICLE;
    }

    @Override
    public final void writeTo(DataOutputStream stream) throws IOException {
        // Writes the base fields, then version 0 and the article fields in the order
        // readArticleBundle reads them; a null iconUri is written as an empty string.
        super.writeTo(stream);

        int version = 0;
        stream.writeInt(version);

        stream.writeUTF(iconUri != null ? iconUri.toString() : "");
        stream.writeInt(refreshState.value);
        stream.writeInt(refreshCount);
        stream.writeBoolean(useDefaultLayout);
    }

    @Override
    public RemoteViews createRemoteViews() {
        RemoteViews view = new RemoteViews(this.context.getPackageName(), getLayoutResId());

        // Icon, title and text are filled in only for HIDE and SHOW; REFRESHING and FAILED leave
        // those views unset.
        if (refreshState == RefreshState.HIDE || refreshState == RefreshState.SHOW) {
            NewsPushNotification.applyIcon(view, icon);
            view.setInt(R.id.title, "setMaxLines", getMaxTitleLines());
            view.setTextViewText(R.id.title, title);
            if (TextUtils.isEmpty(text)) {
                view.setViewVisibility(R.id.text, View.GONE);
            } else {
                view.setTextViewText(R.id.text, text);
            }
        }

        // Example: useDefaultLayout true with HIDE uses the default layout and leaves
        // normal_push_content as the layout has it; every other combination makes it visible.
        boolean showRefreshButton = useDefaultLayout && refreshState == RefreshState.HIDE;
        if (!showRefreshButton) {
            view.setViewVisibility(R.id.normal_push_content, View.VISIBLE);
        }

        // HIDE shows no refresh button; each other state picks the button drawable by its value.
        if (refreshState != RefreshState.HIDE) {
            view.setViewVisibility(R.id.button_refresh, View.VISIBLE);

            int resId;
            switch (refreshState) {
                // default shares the SHOW branch, so a state without its own case gets the plain
                // refresh icon.
                default:
                case SHOW:
                    resId = R.drawable.news_feed_notification_refresh;
                    break;
                case FAILED:
                    resId = R.drawable.news_feed_notification_refresh_failed;
                    break;
                case REFRESHING:
                    resId = R.drawable.news_feed_notification_refreshing;
                    break;
            }

            view.setImageViewResource(R.id.button_refresh, resId);
            // While refreshing, the click intent is removed so the button cannot start a second
            // refresh. Otherwise it broadcasts buildRefreshIntent, with id as the request code so
            // each notification gets its own PendingIntent, and FLAG_UPDATE_CURRENT replaces its
            // extras.
            if (refreshState != RefreshState.REFRESHING) {
                view.setOnClickPendingIntent(R.id.button_refresh, PendingIntent.getBroadcast(this.context, id, buildRefreshIntent(), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            } else {
                view.setOnClickPendingIntent(R.id.button_refresh, null);
            }
        }

        return view;
    }

    @Override
    public final void showNotification() {
        // Loads at most once: an icon already loaded, for example by a refresh, is kept, and a
        // null URI means no icon.
        if (icon == null && iconUri != null) {
            icon = loadIcon(iconUri, AppServices.getResources().getDimensionPixelSize(R.dimen.notification_big_icon_width), AppServices.getResources().getDimensionPixelSize(R.dimen.notification_height_collapsed), PUSH_TIMEOUT_MS);
        }
    }

    /**
     * Writes the current count, refresh state value 2 and this notification's id into the shared
     * extras, so a notification rebuilt from the intent's bundle starts from them.
     */
    public final Intent buildRefreshIntent() {
        extras.putInt("news_refresh_count", refreshCount);
        extras.putInt("news_refresh_state", 2);
        extras.putInt("id", id);
        return PushNotificationHelper.createIntent(context, "com.opera.app.notification.REFRESH_PUSH_NOTIFICATION", PushNotificationInternalReceiver.class, extras);
    }

    public int getLayoutResId() {
        boolean showRefreshButton = useDefaultLayout && refreshState == RefreshState.HIDE;
        return showRefreshButton ? R.layout.news_notification_article_default : R.layout.news_notification_article;
    }

    public int getMaxTitleLines() {
        return 2;
    }
}
