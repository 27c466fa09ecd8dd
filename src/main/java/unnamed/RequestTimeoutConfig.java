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
}
