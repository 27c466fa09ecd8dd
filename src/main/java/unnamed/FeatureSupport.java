package unnamed;

/** Whether the news features that need a news backend session (the news bar) can run. */
public final class FeatureSupport {
    private FeatureSupport() {
    }

    public static boolean isAvailable(AppConfig config) {
        return config != null && config.baseUrl != null;
    }
}
