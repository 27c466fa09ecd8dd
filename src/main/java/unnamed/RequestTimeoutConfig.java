package unnamed;

import java.util.Map;

/**
 * The "Request-Timeout" config: the per-placement timeouts, the ones common to every provider,
 * and those of single providers (null when the config names none). flags is 0 as parsed.
 */
public final class RequestTimeoutConfig {
    public final TimeoutConfig pid;
    public final TimeoutConfig common;
    public final Map<AdProviderType, TimeoutConfig> providers;
    public final int flags;

    public RequestTimeoutConfig(TimeoutConfig pid, TimeoutConfig common, Map<AdProviderType, TimeoutConfig> providers, int flags) {
        this.pid = pid;
        this.common = common;
        this.providers = providers;
        this.flags = flags;
    }

    /**
     * The request timeout of a config in seconds: its own per-placement value, else the common
     * one's, else fallback. -1 means no timeout.
     */
    public int findTimeout(AdConfig config, int fallback) {
        Integer seconds = pid.seconds.get(config.adId);
        if (seconds == null) seconds = common.seconds.get(config.adId);
        return seconds != null ? seconds : fallback;
    }
}
