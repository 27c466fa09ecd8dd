package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

/**
 * Loads the ad config. The last response is kept in the "ad_config" prefs; load() reads it once
 * and fetches a new one from serverUrl when it is older than CACHE_MAX_AGE_MS; update() takes a
 * response, stores it and tells the store's observers.
 */
public final class ConfigLoader {
    public static final String PREFS = "ad_config";
    public static final String KEY_RESPONSE = "response";
    public final ConfigStore store;
    public final Current current = new Current();
    /** The ad config server (a placeholder; a run points it at a local stand-in). */
    public static String serverUrl = "https://ads.example/config/v1/lite";
    public boolean fetching;
    // A failed fetch is retried a minute later at the earliest.
    public long lastAttempt = -60000L;

    public ConfigLoader(ConfigStore store) {
        this.store = store;
    }

    public void load() {
        if (current.value == null) {
            Context context = AppServices.appContext;
            String stored = context == null ? null : prefs(context).getString(KEY_RESPONSE, null);
            current.value = new AdConfigResponse(stored);
        }
        if (!fetching && isStale() && SystemClock.elapsedRealtime() - lastAttempt >= 60000L) {
            fetching = true;
            lastAttempt = SystemClock.elapsedRealtime();
            AppServices.dispatcher.send(serverUrl, null, (code, body) -> MainThread2.post(() -> {
                fetching = false;
                if (code == 200 && body != null) {
                    update(body);
                }
            }));
        }
    }

    public boolean update(String response) {
        if (current.value == null) {
            current.value = new AdConfigResponse(null);
        }
        if (!current.value.update(response)) {
            return false;
        }
        Context context = AppServices.appContext;
        if (context != null) {
            prefs(context).edit().putString(KEY_RESPONSE, response).apply();
        }
        for (ConfigObserver observer : store.listeners.toArray(new ConfigObserver[0])) {
            observer.onConfigChanged(current.value);
        }
        return true;
    }

    /** True when no config was fetched within AdConfigResponse.CACHE_MAX_AGE_MS. */
    public boolean isStale() {
        long at = current.value.fetchedAtMillis;
        return at == 0 || SystemClock.elapsedRealtime() - at > AdConfigResponse.CACHE_MAX_AGE_MS;
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static final class Current {
        public AdConfigResponse value;

        public AdConfigResponse getValue() {
            return value;
        }
    }
}
