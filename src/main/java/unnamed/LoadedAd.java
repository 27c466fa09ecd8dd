package unnamed;

/** An ad taken for a slot, with the ad it came from. */
public final class LoadedAd {
    public final Ad2 source;

    public LoadedAd(Ad2 source) {
        this.source = source;
    }
}
