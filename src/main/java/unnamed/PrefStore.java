package unnamed;

import android.content.SharedPreferences;

/** The app's SharedPreferences files, one per store; storeId is the file name. */
public enum PrefStore {
    ADS("ads"),
    APPSFLYER("appsflyer"),
    AVRO("avro"),
    FEED_CONFIG("feed_config"),
    HOST_CONFIG("host_config"),
    JS_WEB_STORAGE("js_web_storage"),
    LOCALIZE("localize"),
    NEWSFEED("newsfeed"),
    PERMISSIONS("permissions"),
    PREINSTALL_INFO("preinstall_info"),
    PUSH_NOTIFICATIONS("push_notifications"),
    RATE_APPLICATION("rate_application"),
    SETTINGS("settings"),
    SYSTEM_UTILS("system_utils");

    public final String storeId;

    PrefStore(String storeId) {
        this.storeId = storeId;
    }

    /** The ad slot store (the last fetched config of each slot). */
    public static SharedPreferences getPreferences() {
        return AppServices.appContext.getSharedPreferences(ADS.storeId, 0);
    }
}
