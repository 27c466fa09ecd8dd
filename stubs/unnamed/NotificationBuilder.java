// Stand-in for androidx NotificationCompat.Builder: collects a notification's parts and builds it with the platform builder.
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

public class NotificationBuilder {
    public static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public int visibility;
    public int priority;
    public String groupKey;
    public boolean groupSummary;
    public int groupAlertBehavior;
    public long timeoutMillis;
    public RemoteViews bigContentView;
    public ExpandedTextStyle style;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = Notification.STREAM_DEFAULT;
    }

    public static CharSequence limitLength(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    public NotificationBuilder setContentTitle(CharSequence title) {
        contentTitle = limitLength(title);
        return this;
    }

    public NotificationBuilder setFlag(int mask, boolean on) {
        if (on) {
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }
        return this;
    }

    public NotificationBuilder setStyle(ExpandedTextStyle style) {
        this.style = style;
        return this;
    }

    public Notification build() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        // Only these fields reach the platform builder: sound, vibration, lights or ticker set on
        // notification are dropped here, whereas androidx's builder copies them across.
        builder.setWhen(notification.when)
                .setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setDeleteIntent(notification.deleteIntent)
                .setDefaults(notification.defaults)
                .setPriority(priority)
                .setVisibility(visibility)
                .setGroup(groupKey)
                .setGroupSummary(groupSummary);
        if (Build.VERSION.SDK_INT >= 26) {
            builder.setGroupAlertBehavior(groupAlertBehavior);
            if (timeoutMillis > 0) {
                builder.setTimeoutAfter(timeoutMillis);
            }
        }
        if (notification.contentView != null) {
            builder.setCustomContentView(notification.contentView);
        }
        if (bigContentView != null) {
            builder.setCustomBigContentView(bigContentView);
        }
        if (style != null && style.hasText) {
            builder.setStyle(new Notification.BigTextStyle().setSummaryText(style.text));
        }
        Notification built = builder.build();
        built.flags |= notification.flags;
        if (notification.contentView != null) {
            built.contentView = notification.contentView;
        }
        if (bigContentView != null) {
            built.bigContentView = bigContentView;
        }
        return built;
    }
}
