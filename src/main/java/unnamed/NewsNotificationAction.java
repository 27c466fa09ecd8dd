package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URL;

public abstract class NewsNotificationAction extends StreamUtil {
    public final boolean fromPopup;
    public final String requestId;
    public boolean reusable;

    public NewsNotificationAction(Bundle bundle) {
        super(bundle);
        // A missing request id becomes an empty string; missing booleans read as false.
        this.requestId = bundle.getString("show_news_request_id", "");
        this.reusable = bundle.getBoolean("show_news_reusable");
        this.fromPopup = bundle.getBoolean("from_news_popup");
    }

    public static URL parseUrl(Bundle bundle, String key) {
        String value = bundle.getString(key);
        boolean empty = TextUtils.isEmpty(value);
        URL noUrl = null;
        if(empty) {
            return noUrl;
        }

        URL url;
        if(value != null) {
            try {
                url = new URL(value);
            } catch (Exception e) {
                url = null;
            }
        }
        else {
            url = null;
        }

        if(url == null && value != null && !value.contains("://")) {
            String withScheme = "http://" + value;
            if(withScheme != null) {
                try {
                    url = new URL(withScheme);
                } catch (Exception e) {
                    url = null;
                }
            }
            else {
                url = null;
            }
        }

        if(url != null && TextUtils.isEmpty(url.getHost())) {
            return noUrl;
        }

        return url;
    }

    /**
     * Reads fields in the order write emits them. The from-popup flag is not stored, so a Bundle
     * built here lacks from_news_popup and the constructor reads it as false.
     */
    public static Bundle readFromStream(DataInputStream stream) throws IOException {
        StreamUtil.readVersion(stream, 1);
        Bundle bundle = new Bundle();
        bundle.putLong("action_created", stream.readLong());
        StreamUtil.readVersion(stream, 1);
        bundle.putString("show_news_request_id", stream.readUTF());
        bundle.putBoolean("show_news_reusable", stream.readBoolean());
        return bundle;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putString("show_news_request_id", this.requestId);
        bundle.putBoolean("show_news_reusable", this.reusable);
        bundle.putBoolean("from_news_popup", this.fromPopup);
        return bundle;
    }

    @Override
    public final PendingIntent createPendingIntent(Context context) {
        Intent intent = this.createIntent(context);
        if(this.reusable) {
            // Both branches use a random request code, so separate notifications are unlikely to
            // share one PendingIntent; only the flag sets differ between reusable and one-time
            // intents.
            return PendingIntent.getActivity(context, IntentOrigin.random.nextInt(), intent, 134217728 | 67108864);
        }

        return PendingIntent.getActivity(context, IntentOrigin.random.nextInt(), intent, 1140850688);
    }

    @Override
    public final ClassMonitor decorate(PushNotification notification) {
        ClassMonitor delegate = super.decorate(notification);
        if(notification.popup) {
            // Only popup notifications get a click source: 2 when opened from the news popup, 1
            // otherwise. It has its own field, so the channel code stays.
            int origin = this.fromPopup ? 2 : 1;
            ((StatsEvent)delegate.target).actionType = origin;
        }

        return delegate;
    }

    @Override
    public void write(DataOutputStream stream) throws IOException {
        // Layout is int 1, created time, int 1, request id, reusable flag; any change here must be
        // matched in readFromStream.
        stream.writeInt(1);
        stream.writeLong(this.createdAt);
        stream.writeInt(1);
        stream.writeUTF(this.requestId);
        stream.writeBoolean(this.reusable);
    }
}
