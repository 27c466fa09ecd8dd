/*
 * Builds a news push notification with a large picture from Bundle data. The constructor validates
 * and reads the header title, up to three digest articles, the icon URL and the domain.
 * showNotification then loads the picture into bigPicture, which buildNotification and
 * createRemoteViews read for the expanded and collapsed layouts, so it has to run before them for
 * the picture to show. updateLauncherBadge calls it and may post a popup task, and writeTo
 * serializes the fields after the parent's.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RemoteViews;

import com.opera.app.newslite.R;
import com.opera.app.notification.PushPopupActivity;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NewsBigPicNotification extends NewsPushNotification {
    public final String headerTitle;
    public final String digestArticlesJson;
    public final Uri iconUri;
    public final String domain;
    /**
     * Null until showNotification runs, and stays null when there is no icon URL.
     */
    public Bitmap bigPicture;

    public NewsBigPicNotification(
            Context context, Bundle bundle,
            StreamUtil streamUtil, NotificationEnvironment origin) {
        super(context, bundle, streamUtil, origin);
        DigestArticle item;
        ArrayList digestArticles = new ArrayList();
        String string = bundle.getString("news_header_title");
        if (!TextUtils.isEmpty(string)) {
            headerTitle = string;
            // getString with a default returns "" when the key is missing or null, so the JSON
            // field is never null.
            digestArticlesJson = bundle.getString("news_digest_articles", "");
            if (!TextUtils.isEmpty(this.digestArticlesJson)) {
                try {
                    JSONArray jSONArray = new JSONArray(this.digestArticlesJson);
                    // Only the first three digest articles are used
                    for (int i = 0; i < jSONArray.length(); i++) {
                        if (i >= 3) {
                            break;
                        }
                        if (!jSONArray.isNull(i)) {
                            JSONObject jSONObject = jSONArray.getJSONObject(i);
                            item = DigestArticle.fromJson(jSONObject);
                            digestArticles.add(item);
                        }
                    }
                } catch (JSONException unused) {
                    // A single malformed entry rejects the whole notification.
                    throw new IllegalArgumentException("Bad format on digest article data");
                }
            }
            // The parsed articles are kept only to supply a tracking id when none is set.
            if (TextUtils.isEmpty(trackingId) && !digestArticles.isEmpty()) {
                trackingId = ((DigestArticle) digestArticles.get(0)).id;
            }
            // title, a parent field, must be non-empty too.
            if (TextUtils.isEmpty(title)) {
                throw new IllegalArgumentException("Empty or missing title");
            }
            String string2 = bundle.getString("news_icon_url");
            iconUri = !TextUtils.isEmpty(string2) ? Uri.parse(string2) : null;
            domain = bundle.getString("news_domain", "");
            return;
        }
        throw new IllegalArgumentException("Missing or empty header title");
    }

    /**
     * Loads the picture through showNotification before anything else. The popup task is posted
     * only when popup is set and a largeIconLoader exists. Always returns true.
     */
    @Override
    public final boolean updateLauncherBadge() {
        super.updateLauncherBadge();
        showNotification();
        boolean z = popup;
        if (z) {
            int popupMode = PushPopupActivity.NO_FLAGS;
            if (z && largeIconLoader != null) {
                boolean isArticle = (Object) this instanceof NewsArticleNotification;
                MainThread2.post(new TaskRunnable(this, 19, iconUri));
            }
        }
        return true;
    }

    /**
     * Without a picture the expanded view is set to null.
     */
    @Override
    public final NotificationBuilder buildNotification() {
        RemoteViews remoteViews;
        NotificationBuilder onPushAvailable = super.buildNotification();
        if (bigPicture == null) {
            remoteViews = null;
        } else {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.news_big_pic_notification);
            // For the one manufacturer checked here, a grouped notification gets background color
            // 0, which is fully transparent.
            if (!TextUtils.isEmpty(groupId) && "oppo".equalsIgnoreCase(Build.MANUFACTURER)) {
                remoteViews.setInt(R.id.root_view, "setBackgroundColor", 0);
            }
            remoteViews.setImageViewBitmap(R.id.big_pic, bigPicture);
            remoteViews.setViewVisibility(R.id.dimmer, View.VISIBLE);
            remoteViews.setTextViewText(R.id.push_title, headerTitle);
            remoteViews.setTextViewText(R.id.news_title, title);
            remoteViews.setTextViewText(R.id.domain, domain);
        }
        onPushAvailable.bigContentView = remoteViews;
        return onPushAvailable;
    }

    @Override
    public final int getType() {
        return 4;
    }

    @Override
    public final NotificationType getNotificationType() {
        return NotificationType.NEWS_BIG_PIC;
    }

    /**
     * The reader must consume the same order. Each string is non-null after construction, as
     * writeUTF requires: the title was checked, and the defaulted getString calls never return
     * null.
     */
    @Override
    public final void writeTo(DataOutputStream dataOutputStream) throws IOException {
        super.writeTo(dataOutputStream);
        dataOutputStream.writeInt(0);
        dataOutputStream.writeUTF(headerTitle);
        dataOutputStream.writeUTF(digestArticlesJson);
        dataOutputStream.writeInt(0);
        dataOutputStream.writeUTF(iconUri != null ? iconUri.toString() : "");
        dataOutputStream.writeUTF(domain);
    }

    /**
     * When no picture is loaded the expand arrow is hidden, since buildNotification then supplies
     * no expanded view.
     */
    @Override
    public final RemoteViews createRemoteViews() {
        String format;
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.news_notification_big_pic_collapsed);
        if (!TextUtils.isEmpty(groupId) && "oppo".equalsIgnoreCase(Build.MANUFACTURER)) {
            remoteViews.setInt(R.id.root_view, "setBackgroundColor", 0);
        }
        NewsPushNotification.applyIcon(remoteViews, bigPicture);
        remoteViews.setImageViewBitmap(R.id.big_pic, bigPicture);
        if (bigPicture == null) {
            remoteViews.setViewVisibility(R.id.arrow_down, View.GONE);
        }
        format = headerTitle + ": " + title;
        SpannableString spannableString = new SpannableString(format);
        // Bold the header title and the ": " separator
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, headerTitle.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        remoteViews.setTextViewText(R.id.title, spannableString);
        return remoteViews;
    }

    @Override
    public final void showNotification() {
        Bitmap bitmap;
        // With no icon URI, bigPicture is cleared without any load.
        if (iconUri != null) {
            bitmap = loadIcon(iconUri, THUMBNAIL_HEIGHT_PX, THUMBNAIL_WIDTH_PX, NewsPushNotification.PUSH_TIMEOUT_MS);
        } else {
            bitmap = null;
        }
        bigPicture = bitmap;
    }

    public static final int THUMBNAIL_WIDTH_PX = (int) ConfigHolder.dpToPx(256.0f);
    /**
     * 0.5625 is 9/16, so the height is 16/9 of the width: a 512-pixel width gives 910 after
     * truncation.
     */
    public static final int THUMBNAIL_HEIGHT_PX = (int) (((float) THUMBNAIL_WIDTH_PX) / 0.5625f);
}
