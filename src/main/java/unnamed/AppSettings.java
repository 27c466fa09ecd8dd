package unnamed;

import java.util.function.Supplier;

/** App settings handed to the ad SDK: adUserId is the news session's user id (null without one). */
public final class AppSettings {
    public static final Supplier<String> adUserId = new Supplier<String>() {
        @Override
        public String get() {
            AppConfig config = Scheduler.getAppConfig();
            return config == null ? null : config.userId;
        }
    };

    private AppSettings() {
    }
}
