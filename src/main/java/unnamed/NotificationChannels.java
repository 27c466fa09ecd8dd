/*
 * Declares three channel specs and registers them with the NotificationManager from a static
 * initializer, so the first reference to any field, such as newsChannelId, creates the channels.
 * create can also be called directly; creating a channel whose id already exists does not fail on
 * the platform, so repeated calls do not throw.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.opera.app.newslite.R;

/**
 * The app's notification channels. They are created (API 26+) when this class is first used, so
 * every notification that names one finds it.
 */
public final class NotificationChannels {
    public static final NotificationChannelSpec defaultChannel = new NotificationChannelSpec(
            "default", R.string.notification_channel_default, NotificationManager.IMPORTANCE_DEFAULT);
    public static final NotificationChannelSpec NEWS = new NotificationChannelSpec(
            "news", R.string.notification_channel_news, NotificationManager.IMPORTANCE_HIGH);
    public static final NotificationChannelSpec newsBar = new NotificationChannelSpec(
            "news_bar", R.string.news_notification_bar_title, NotificationManager.IMPORTANCE_LOW);
    public static final String newsChannelId = NEWS.id;

    static {
        // If the app context is still null here, create returns without registering anything, and
        // a static block never runs a second time.
        create(AppServices.appContext);
    }

    private NotificationChannels() {
    }

    public static void create(Context context) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager nm =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        for (NotificationChannelSpec spec : new NotificationChannelSpec[] {defaultChannel, NEWS, newsBar}) {
            NotificationChannel channel = new NotificationChannel(spec.id,
                    context.getString(spec.nameRes), spec.importance);
            // The news bar channel is low importance and has neither badge nor sound, so updating
            // the persistent bar makes no noise.
            if (spec == newsBar) {
                channel.setShowBadge(false);
                channel.setSound(null, null);
            }
            nm.createNotificationChannel(channel);
        }
    }
}
