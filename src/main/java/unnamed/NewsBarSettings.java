package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class NewsBarSettings {
    public static final int MINUTES_PER_DAY = (int) TimeUnit.DAYS.toMinutes(1L);

    public static boolean isNewsBarEnabled() {
        return FeatureSupport.isAvailable(AppConfig.current) && AppServices.appContext.getSharedPreferences(StoreKind.NEWSFEED.storeId, 0).getBoolean("support_news_bar", false);
    }

    public static void setNewsBarEnabled(boolean enabled) {
        StoreKind storeKind = StoreKind.NEWSFEED;
        if (AppServices.appContext.getSharedPreferences(storeKind.storeId, 0).getBoolean("support_news_bar", false) != enabled) {
            AppServices.appContext.getSharedPreferences(storeKind.storeId, 0).edit().putBoolean("support_news_bar", enabled).apply();
            EventDispatcher.post(new NewsBarSettingChangedEvent());
        }
    }
}
