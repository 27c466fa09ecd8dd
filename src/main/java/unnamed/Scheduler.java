package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the current news session (AppConfig), read from the HOST_CONFIG prefs that the host config
 * response fills, and tells its observers on the main thread when it changes.
 */
public final class Scheduler {
    /** Told when the news session changes (null when it is gone). */
    public interface Observer {
        void onConfigChanged(AppConfig config);
    }

    public final CopyOnWriteArrayList<Observer> observers = new CopyOnWriteArrayList<>();

    /** The current session, or null while no host config with a base URL was stored. */
    public static AppConfig getAppConfig() {
        AppConfig config = AppConfig.current;
        if (config == null) {
            config = load();
            AppConfig.current = config;
        }
        return config;
    }

    static AppConfig load() {
        SharedPreferences prefs = AppServices.appContext.getSharedPreferences(PrefStore.HOST_CONFIG.storeId, 0);
        String baseUrl = prefs.getString("base_url", null);
        if (TextUtils.isEmpty(baseUrl)) {
            return null;
        }
        return new AppConfig(baseUrl, prefs.getString("track_url", baseUrl), prefs.getString("device_id", ""),
                prefs.getString("user_id", ""), prefs.getString("language_code", null),
                prefs.getString("feed_host", null));
    }

    /** Re-reads the stored host config; observers hear of a change. */
    public static void refresh() {
        AppConfig old = AppConfig.current;
        AppConfig config = load();
        AppConfig.current = config;
        if (old == config || old != null && config != null && TextUtils.equals(old.baseUrl, config.baseUrl)
                && TextUtils.equals(old.trackUrl, config.trackUrl) && TextUtils.equals(old.deviceId, config.deviceId)
                && TextUtils.equals(old.userId, config.userId) && TextUtils.equals(old.languageCode, config.languageCode)
                && TextUtils.equals(old.feedHost, config.feedHost)) {
            return;
        }
        final Scheduler scheduler = AppServices.getAnalytics();
        MainThread2.runOnMainThread(() -> {
            for (Observer observer : scheduler.observers) {
                observer.onConfigChanged(config);
            }
        });
    }

    public void addObserver(Observer observer) {
        observers.addIfAbsent(observer);
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }
}
