package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Reads and writes the news bar switch kept in the newsfeed preferences. The switch reads as on
 * only when the feature is available for the current config and the stored value is true. Setting
 * it writes the value and posts a change event only when the stored value actually changes.
 */
public abstract class NewsBarSettings {
    public static final int MINUTES_PER_DAY = (int) TimeUnit.DAYS.toMinutes(1L);
    /** The longest news bar refresh interval in minutes: a day. */
    public static final int NEWS_BAR_AUTO_REFRESH_INTERVAL_MAX = MINUTES_PER_DAY;

    public static boolean isNewsBarEnabled() {
        return FeatureSupport.isAvailable(AppConfig.current) && AppServices.appContext.getSharedPreferences(PrefStore.NEWSFEED.storeId, 0).getBoolean("support_news_bar", false);
    }

    public static void setNewsBarEnabled(boolean enabled) {
        PrefStore storeKind = PrefStore.NEWSFEED;
        // Compares against the raw stored value, not the feature-gated result of isNewsBarEnabled.
        if (AppServices.appContext.getSharedPreferences(storeKind.storeId, 0).getBoolean("support_news_bar", false) != enabled) {
            AppServices.appContext.getSharedPreferences(storeKind.storeId, 0).edit().putBoolean("support_news_bar", enabled).apply();
            EventDispatcher.post(new com.opera.app.push.NewsBarSupportChangedEvent());
        }
    }
}
