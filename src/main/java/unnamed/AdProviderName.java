package unnamed;

/**
 * The names the ad config gives the ad networks (the keys of the per-provider timeouts), each
 * with the provider type it stands for.
 */
public enum AdProviderName {
    ADMOB("admob", AdProviderType.ADMOB),
    ADX("adx", AdProviderType.ADX),
    APPLOVIN("applovin", AdProviderType.APPLOVIN);

    public final String name;
    public final AdProviderType adProviderType;

    AdProviderName(String name, AdProviderType adProviderType) {
        this.name = name;
        this.adProviderType = adProviderType;
    }

    /**
     * Matches exactly and case-sensitively; throws IllegalArgumentException for any other name.
     */
    public static AdProviderName fromName(String name) {
        for (AdProviderName provider : values()) {
            if (provider.name.equals(name)) {
                return provider;
            }
        }
        throw new IllegalArgumentException("unknown ad provider: " + name);
    }
}
