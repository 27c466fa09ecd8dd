/*
 * Holds static one-line wrappers around platform job scheduling, locale list and notification
 * builder calls, plus two empty methods. Each wrapper only forwards its arguments to a single
 * platform method.
 */
package unnamed;

import android.app.Notification;
import android.app.job.JobInfo;
import android.net.Uri;
import android.os.LocaleList;
import android.widget.RemoteViews;

import java.util.Locale;

public abstract class ApiCompat {
    public static void noOpJobApi() {
    }

    /**
     * Sets the longest delay, in milliseconds, before a job triggered by content changes is run.
     */
    public static void setContentMaxDelay(JobInfo.Builder builder, long delayMs) {
        builder.setTriggerContentMaxDelay(delayMs);
    }

    public static JobInfo.TriggerContentUri createTriggerContentUri(Uri uri, int flags) {
        return new JobInfo.TriggerContentUri(uri, flags);
    }

    public static LocaleList createLocaleList(Locale[] localeList) {
        return new LocaleList(localeList);
    }

    public static void noOpNotificationApi() {
    }

    public static void setAllowGeneratedReplies(Notification.Action.Builder builder, boolean allow) {
        builder.setAllowGeneratedReplies(allow);
    }

    public static void clearRemoteInputHistory(Notification.Builder builder) {
        // Passing null clears the builder's remote input history; the cast makes the type of the
        // null argument explicit.
        builder.setRemoteInputHistory((CharSequence[]) null);
    }

    public static void setCustomBigContentView(Notification.Builder builder, RemoteViews remoteViews) {
        builder.setCustomBigContentView(remoteViews);
    }

    /**
     * Sets the delay, in milliseconds, from a detected content change until the job is scheduled.
     */
    public static void setContentUpdateDelay(JobInfo.Builder builder, long delayMs) {
        builder.setTriggerContentUpdateDelay(delayMs);
    }

    public static void addTriggerContentUri(JobInfo.Builder builder, JobInfo.TriggerContentUri triggerContentUri) {
        builder.addTriggerContentUri(triggerContentUri);
    }

    /**
     * The call is made on localeList2, so that one must be non-null, while localeList may be null
     * or any object.
     */
    public static boolean localeListEquals(Object localeList, LocaleList localeList2) {
        return localeList2.equals(localeList);
    }
}
