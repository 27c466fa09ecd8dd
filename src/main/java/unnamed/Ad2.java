package unnamed;

import com.opera.app.analytics.AggroAdConfigName;

/**
 * The base of every ad the app loads, whatever network it comes from. priority ranks it against
 * other loaded ads; networkState is the connection it was loaded over; holder ties it to the
 * controller that loaded it, null when none does.
 */
public abstract class Ad2 {
    public final int priority;
    public final AdFormat format;
    public final AdProviderType providerType;
    public final NetworkState networkState;
    public final AggroAdConfigName configName;
    public final String adId;
    public final String placementKey;
    public final boolean textTransparency;
    public AdHolder holder;
    public boolean released;

    public Ad2(int priority, AdFormat format, AdProviderType providerType, NetworkState networkState,
            AggroAdConfigName configName, String adId, String placementKey, boolean textTransparency) {
        this.priority = priority;
        this.format = format;
        this.providerType = providerType;
        this.networkState = networkState;
        this.configName = configName;
        this.adId = adId;
        this.placementKey = placementKey;
        this.textTransparency = textTransparency;
    }

    /**
     * Marks the ad as done with; subclasses free what they hold and call super.
     */
    public void release() {
        released = true;
    }
}
