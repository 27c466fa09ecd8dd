/*
 * Groups one-line wrappers around platform calls that all need Android 8.0 (API 26) or later, so
 * callers can reach each one through a single static method after checking the release. They cover
 * StrictMode unbuffered-IO detection, lookup and creation of two notification channels by fixed
 * id, job work enqueueing, in-memory dex loading, foreground service start and the configuration
 * colorMode. The class holds no state, so the methods can be called in any order.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.StrictMode;

import dalvik.system.InMemoryDexClassLoader;

import java.nio.ByteBuffer;

public abstract class AndroidCompat {

    public static void detectUnbufferedIo(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    public static NotificationChannel getAvailabilityChannel(NotificationManager nm) {
        return nm.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createAvailabilityChannel(String name) {
        // Importance 4 is NotificationManager.IMPORTANCE_HIGH; the id is the same one
        // getAvailabilityChannel looks up, so a channel created here and registered is found
        // there.
        return new NotificationChannel("com.google.android.gms.availability", name, 4);
    }

    public static NotificationChannel getFallbackChannel(final NotificationManager nm) {
        return nm.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static NotificationChannel createFallbackChannel(String name) {
        // Importance 3 is NotificationManager.IMPORTANCE_DEFAULT, one level below the availability
        // channel; the id matches getFallbackChannel.
        return new NotificationChannel("fcm_fallback_notification_channel", name, 3);
    }

    public static JobWorkItem createJobWorkItem(final Intent intent) {
        return new JobWorkItem(intent);
    }

    public static InMemoryDexClassLoader createInMemoryDexClassLoader(ByteBuffer bytes, ClassLoader parent) {
        return new InMemoryDexClassLoader(bytes, parent);
    }

    public static void noOp() {
    }

    public static void enqueueJobWork(final JobScheduler jobScheduler, final JobInfo build, final JobWorkItem newJobWorkItem) {
        // The JobInfo describes the job, and the work item carries this call's Intent; the
        // scheduler queues the item against that job.
        jobScheduler.enqueue(build, newJobWorkItem);
    }

    public static void startForegroundServiceCompat(final Context context, final Intent intent) {
        // The started service must call startForeground shortly afterwards, or the system stops
        // it.
        context.startForegroundService(intent);
    }

    public static void setColorMode(final Configuration configuration, final int colorMode) {
        // Writes the public field directly, so the caller supplies a combination of
        // Configuration.COLOR_MODE_* bits.
        configuration.colorMode = colorMode;
    }
}
