package unnamed;

/**
 * The ad networks the app loads ads from: AdMob, the in-house ad SDK (ADX) and AppLovin.
 */
public enum AdProviderType {
    ADMOB,
    ADX,
    APPLOVIN
}
