package unnamed;

/**
 * The news backend session taken from the host config: the base URL the uploads go to, the
 * tracking URL and the device id the backend assigned. current is the active one, or null.
 */
public final class AppConfig {
    public static AppConfig current;

    public final String baseUrl;
    public final String trackUrl;
    public final String deviceId;
    // The news user id, the feed language and the feed host (Scheduler fills them from the host config).
    public final String userId;
    public final String languageCode;
    public final String feedHost;

    public AppConfig(String baseUrl, String trackUrl, String deviceId) {
        this(baseUrl, trackUrl, deviceId, null, null, null);
    }

    public AppConfig(String baseUrl, String trackUrl, String deviceId, String userId,
                     String languageCode, String feedHost) {
        this.baseUrl = baseUrl;
        this.trackUrl = trackUrl;
        this.deviceId = deviceId;
        this.userId = userId;
        this.languageCode = languageCode;
        this.feedHost = feedHost;
    }
}
