/*
 * Resends push tokens and stored tracking events that earlier failed to reach the server. Unsent
 * FCM, MiPush and OPush tokens live in a private SharedPreferences store. On its first call,
 * initAndRetry registers a reporter and, if any token is pending, creates the shared instance.
 * That instance's retry runs a PushRetryTask at once, or after a session exists. Stored events are
 * resent per numeric message id as upstream FCM messages, at most three times each.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public final class PushTokenRetry {
    public static final long RETRY_INTERVAL_MS = TimeUnit.MINUTES.toMillis(10);
    public static final Random random = new Random();

    /**
     * Created lazily by initAndRetry, and only once some unsent token is found.
     */
    public static PushTokenRetry instance;
    public static boolean initialized;

    public final EventTracker unsentEvents;
    public final EventTracker eventStore;
    public final TokenStore prefsStore;
    public boolean retryScheduled;

    public PushTokenRetry() {
        unsentEvents = new EventTracker(
                getPrefs(), "npt_unsent_token_track_events", ChannelType.values().length * 2,
                FlushPolicy.DEFAULT);
        // The unsent push tracking events, which the upload worker sends to "<trackUrl>/log".
        eventStore = new EventTracker(getPrefs(), "npt_unsent_push_track_events", 10, FlushPolicy.DEFAULT);
        prefsStore = new TokenStore(getPrefs());
        retryUnsentTokens();
    }

    /**
     * Linear search that returns the first event with a matching name, or null when none matches;
     * TextUtils.equals also treats two null names as equal.
     */
    public static TrackedEvent findEvent(EventTracker tracker, String name) {
        for (TrackedEvent event : (List<TrackedEvent>) tracker.events) {
            if (TextUtils.equals(event.name, name)) {
                return event;
            }
        }
        return null;
    }

    public final void retryUnsentTokens() {
        // While a retry is scheduled, further calls return without starting another task.
        if (retryScheduled) return;
        String unsentFcmToken = getPrefs().getString("npt_unsent_fcm_token", null);
        String unsentMiPushToken = getPrefs().getString("npt_unsent_mipush_token", null);
        String unsentOPushToken = getPrefs().getString("npt_unsent_opush_token", null);
        if (TextUtils.isEmpty(unsentFcmToken)
                && TextUtils.isEmpty(unsentMiPushToken)
                && TextUtils.isEmpty(unsentOPushToken)) {
            return;
        }
        // Set before the task starts, so a call made while it runs does not schedule a second one.
        retryScheduled = true;
        PushRetryTask retryTask = new PushRetryTask(2, this);
        // Runs at once when a current session exists. Otherwise it waits as a
        // session observer, which runs it once a session exists.
        AppConfig owner = Scheduler.getAppConfig();
        if (owner != null) {
            retryTask.execute(owner);
        } else {
            Scheduler mainThread = AppServices.getAnalytics();
            mainThread.addObserver(new RetryRunnable(retryTask, mainThread));
        }
    }

    public static SharedPreferences getPrefs() {
        return AppServices.appContext.getSharedPreferences(PrefStore.PUSH_NOTIFICATIONS.storeId, Context.MODE_PRIVATE);
    }

    public static void initAndRetry() {
        Handler mainHandler = MainThread2.handler;
        // The static flag makes registration and the token check happen only on the first call.
        if (initialized) return;
        initialized = true;
        EventDispatcher.register(new PushEventReporter());
        String unsentFcmToken = getPrefs().getString("npt_unsent_fcm_token", null);
        String unsentMiPushToken = getPrefs().getString("npt_unsent_mipush_token", null);
        String unsentOPushToken = getPrefs().getString("npt_unsent_opush_token", null);
        if (!TextUtils.isEmpty(unsentFcmToken) || !TextUtils.isEmpty(unsentMiPushToken) || !TextUtils.isEmpty(unsentOPushToken)) {
            if (instance == null) instance = new PushTokenRetry();
            // The constructor already starts a retry, so on a freshly created instance this call
            // finds retryScheduled set and returns at once.
            instance.retryUnsentTokens();
        }
    }

    public static void retryStoredEvent(String msgId) {
        // Stored events are keyed by the message id, which must parse to a non-negative int.
        if (!isNumeric(msgId)) {
            return;
        }
        int retryCount = PushPrefs.getPreferences().getInt(msgId + "_retry_cnt", 0);
        // Caps resends at three per message: at count 2 the events are sent and 3 is stored, so
        // the next call stops here.
        if (retryCount >= 3) return;
        String events = PushPrefs.getPreferences().getString(msgId, null);
        if (events != null) {
            // The count is raised only when events exist under the id, and only after the send
            // returns; an exception from the send leaves it unchanged.
            sendEventToServer(msgId, events);
            SharedPreferences.Editor editor = PushPrefs.getPreferences().edit();
            retryCount = PushPrefs.getPreferences().getInt(msgId + "_retry_cnt", 0);
            editor.putInt(StringUtils.concat(msgId, "_retry_cnt"), retryCount + 1);
            editor.apply();
        }
    }

    public static void sendEventToServer(String messageId, String events) {
        if (!isNumeric(messageId)) {
            return;
        }
        FirebaseInitHelper.init(AppServices.appContext);
        String projectNumber = ((ServerConfig) AppServices.getNetworkInfo().configs.get(ServerType.NEWS_SERVER)).url;
        FirebaseMessaging firebaseMessaging;
        synchronized (FirebaseMessaging.class) {
            firebaseMessaging = FirebaseMessaging.getInstance(FirebaseInitHelper.getApp());
        }
        // The destination is the configured news-server url with "@gcm.googleapis.com" appended.
        String projectId = StringUtils.concat(projectNumber, "@gcm.googleapis.com");
        Bundle data = new Bundle();
        ParamMap eventParams = new ParamMap();
        if (TextUtils.isEmpty(projectId)) {
            throw new IllegalArgumentException(StringUtils.join("Invalid to: ", projectId));
        }
        data.putString("google.to", projectId);
        data.putString("google.message_id", messageId);
        eventParams.put("events", events);
        Bundle extras = new Bundle();

        for (Map.Entry entry : eventParams.entrySet()) {
            extras.putString((String) entry.getKey(), (String) entry.getValue());
        }

        // The extras end up holding events, google.to and google.message_id.
        extras.putAll(data);
        data.remove("from");
        MessageWrapper message = new MessageWrapper(extras);

        if (TextUtils.isEmpty(message.data.getString("google.to"))) {
            throw new IllegalArgumentException("Missing 'to'");
        }

        Intent intent = new Intent("com.google.android.gcm.intent.SEND");
        Intent intentInner = new Intent();
        intentInner.setPackage("com.google.example.invalidpackage");
        int flags = 0;

        // FLAG_IMMUTABLE exists only from API 23, so older devices pass no flags.
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }

        intent.putExtra("app", PendingIntent.getBroadcast(firebaseMessaging.context, 0, intentInner, flags));
        // The send intent targets Google Play services and goes out as an ordered broadcast that
        // only receivers holding the GTALK_SERVICE permission get.
        intent.setPackage("com.google.android.gms");
        intent.putExtras(message.data);
        firebaseMessaging.context.sendOrderedBroadcast(intent, "com.google.android.gtalkservice.permission.GTALK_SERVICE");
    }

    /**
     * Returns true only for text that Integer.parseInt accepts with a value of zero or more: "42"
     * passes, while "-1", "4a", null and "3000000000" (beyond int range) all fail.
     */
    public static boolean isNumeric(String str) {
        int result = -1;
        try {
            result = Integer.parseInt(str);
        } catch (NumberFormatException ignored) {
        }
        return result >= 0;
    }
}
