/*
 * Defines three ad placements. Each derives its preference keys from its tag, a config key can be
 * mapped back to a slot through the worker service's current config, and a slot's stored entries
 * can be cleared.
 */
package unnamed;

public enum AdSlot {
    SPLASH("splash"),
    PUSH_SPLASH("push_splash"),
    INTERSTITIAL("interstitial");

    public final String pidKey;
    public final String dataKey;
    public final String timestampKey;

    /**
     * Keys are the tag plus a suffix. For example, SPLASH gets "splash_config_pid",
     * "splash_config_data" and "splash_config_timestamp".
     */
    AdSlot(String tag) {
        this.pidKey = tag + "_config_pid";
        this.dataKey = tag + "_config_data";
        this.timestampKey = tag + "_config_timestamp";
    }

    /**
     * Checks the splash, return-page push and interstitial sections in that order, skipping any
     * that are null, and returns null when no section's key matches.
     */
    public static AdSlot fromConfigKey(String configKey) {
        AdConfigResponse resp = AppServices.getWorkerService().getCurrentConfig();
        if (resp.splashConfig != null && configKey.equals(resp.splashConfig.key)) return SPLASH;
        if (resp.returnPagePushConfig != null && configKey.equals(resp.returnPagePushConfig.key)) return PUSH_SPLASH;
        if (resp.interstitialConfig != null && configKey.equals(resp.interstitialConfig.key)) return INTERSTITIAL;
        return null;
    }

    public void clearConfig() {
        PrefStore.getPreferences().edit().remove(pidKey).remove(dataKey).remove(timestampKey).apply();
    }
}
