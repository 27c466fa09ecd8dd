package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.opera.app.newslite.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * MainActivity's callbacks by mode: 0 is the splash view's consumer (a dismiss request), 1 takes
 * the host config response and stores its values in the HOST_CONFIG prefs.
 */
public final class MainCallback implements Consumer, HttpCallback {
    public final MainActivity activity;
    public final int mode;

    public MainCallback(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void accept(Object value) {
        // The splash asks to be dismissed; value tells whether to animate.
        EventDispatcher.post(new SplashDismissedEvent(Boolean.TRUE.equals(value)));
    }

    /**
     * Host config: a JSON object such as {"home_url": ..., "path": ..., "h5_ready_timeout": ms,
     * "base_url": ..., "track_url": ..., "device_id": ..., "user_id": ..., "language_code": ...,
     * "feed_host": ...}. Numbers (and a quoted h5_ready_timeout) are stored as longs, everything else
     * as strings.
     */
    @Override
    public void onResponse(int statusCode, String body) {
        if (statusCode != 200 || TextUtils.isEmpty(body)) {
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(body);
        } catch (JSONException e) {
            return;
        }
        SharedPreferences.Editor editor =
                AppServices.appContext.getSharedPreferences(PrefStore.HOST_CONFIG.storeId, 0).edit();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.opt(key);
            // h5_ready_timeout is read as a long, so a quoted one is stored as a long too.
            if (value instanceof Number || "h5_ready_timeout".equals(key)) {
                editor.putLong(key, json.optLong(key, MainActivity.MINUTES_MILLIS));
            } else if (value != null && value != JSONObject.NULL) {
                editor.putString(key, value.toString());
            }
        }
        editor.apply();
        Scheduler.refresh();
    }
}
