package unnamed;

/** Told when the ad config changes. Kind 1 keeps AdManager's fallback ad in step with it. */
public final class ConfigObserver {
    public final int kind;
    public final Object target;

    public ConfigObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void onConfigChanged(AdConfigResponse config) {
        if (kind == 1) {
            ((AdManager) target).updateCurrentAd();
        }
    }
}
