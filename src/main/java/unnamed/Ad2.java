package unnamed;

import com.opera.app.analytics.AggroAdConfigName;

/**
 * The base of every ad the app loads, whatever network it comes from. priority ranks it against
 * other loaded ads; networkState is the connection it was loaded over; holder ties it to the
 * controller that loaded it, null when none does.
 */
public abstract class Ad2 implements LoadResult {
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
    // What the network loaded (a view or a native ad object); null until loaded.
    public Object payload;
    public final int sequence = nextSequence++;
    public final long loadedAt = android.os.SystemClock.elapsedRealtime();
    public int impressionLimit = 1;
    private static int nextSequence;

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

    public long getCacheDuration() {
        return 3600000L;
    }

    @Override
    public String getSource() {
        return providerType == null ? null : providerType.name();
    }

    /** An ad may be shown while it is neither released nor expired. */
    public boolean canShow() {
        return !released && !isExpired();
    }

    public boolean isExpired() {
        return android.os.SystemClock.elapsedRealtime() - loadedAt >= getCacheDuration();
    }

    public boolean matchesUnit(String unitId) {
        return unitId == null || unitId.equals(adId);
    }

    /** True when a loaded ad came from this one. */
    public boolean accepts(Object source) {
        return source == this;
    }
}
