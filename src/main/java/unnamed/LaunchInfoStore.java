package unnamed;

import android.content.SharedPreferences;

/** What the launch opens: the home URL of the stored host config, once one was fetched. */
public final class LaunchInfoStore {
    public static final class LaunchInfo {
        public final String url;

        public LaunchInfo(String url) {
            this.url = url;
        }
    }

    private LaunchInfoStore() {
    }

    /** Null until a host config with a home URL has been stored. */
    public static LaunchInfo get() {
        SharedPreferences prefs = AppServices.appContext.getSharedPreferences(PrefStore.HOST_CONFIG.storeId, 0);
        String url = prefs.getString("home_url", null);
        return url == null ? null : new LaunchInfo(url);
    }
}
