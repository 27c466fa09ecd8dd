/*
 * Stores the captured flag under "enable_native_push_config" in the push-notifications
 * preferences, then schedules a notifications request.
 */
package unnamed;

import android.content.SharedPreferences;

import com.opera.app.push.NotificationsRequestWork;

public final class PushConfigSaver implements Runnable {
    public final boolean enabled;

    public PushConfigSaver(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void run() { boolean a = this.enabled;
        int i = NotificationsRequestWork.RANDOM_DELAY_MS;
        SharedPreferences sharedPreferences = AppServices.appContext.getSharedPreferences(PrefStore.PUSH_NOTIFICATIONS.storeId, 0);
        String str = "enable_native_push_config";
        // apply() updates the in-memory preferences at once and writes to disk later, so any read
        // of these preferences after this line sees the new value.
        sharedPreferences.edit().putBoolean(str, a).apply();
        NotificationsRequestWork.scheduleRequest(); }
}
