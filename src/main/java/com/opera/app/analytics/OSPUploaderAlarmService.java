/*
 * Schedules and runs stats uploads with exponential back-off. scheduleUpload builds a one-shot
 * PendingIntent to this service carrying the delay and an upload flag, then sets a wall-clock
 * alarm that many seconds ahead. onHandleIntent uploads on the service's worker thread and, when
 * the upload result reads 1, schedules itself again with the doubled delay. onCreate initializes
 * app services before any intent is handled.
 */
package com.opera.app.analytics;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import unnamed.AndroidUtils;
import unnamed.AppServices;
import unnamed.ConfigHolder;

public class OSPUploaderAlarmService extends IntentService {

    public OSPUploaderAlarmService() {
        super("osp-upload");
    }

    public static void scheduleUpload(int delay, String action) {
        // Delay is in seconds with a floor of 2, so 0 or negative inputs become 2.
        final int backOff = Math.max(2, delay);
        final Context ctx = AppServices.appContext;

        final Intent intent = new Intent(ctx, OSPUploaderAlarmService.class);
        if (action != null) {
            intent.setAction(action);
        }
        intent.putExtra("backoff.time", backOff);
        intent.putExtra("avro.stats.upload", true);

        final PendingIntent op = PendingIntent.getService(ctx, 0, intent,
            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        final AlarmManager alm = (AlarmManager) ctx.getSystemService(ALARM_SERVICE);

        try {
            // An RTC alarm does not wake a sleeping device; a SecurityException is swallowed,
            // leaving no upload scheduled.
            alm.set(AlarmManager.RTC, System.currentTimeMillis() + (backOff * 1000), op);
        } catch (SecurityException ignore) {
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        AppServices.init(this);
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        if (!intent.getBooleanExtra("avro.stats.upload", false)) {
            return;
        }

        AndroidUtils.uploadStats();

        // Retry with a doubled back-off, capped at six hours.
        if (AndroidUtils.getUploadResult() == 1) {
            // A missing extra counts as 2, so the chain runs 2, 4, 8 seconds and so on up to
            // 21600; 21600 * 1000 still fits in an int in scheduleUpload.
            int delay = 2 * intent.getIntExtra("backoff.time", 2);
            delay = ConfigHolder.clamp(delay, 2, (int) TimeUnit.HOURS.toSeconds(6L));

            // Passing the action on keeps it on the retried intent.
            scheduleUpload(delay, intent.getAction());
        }
    }
}
