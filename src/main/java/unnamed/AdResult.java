package unnamed;

/** What a slot's source hands out: the ad and what it knows of it (its config). */
public final class AdResult {
    public final LoadedAd ad;
    public final Object meta;

    public AdResult(LoadedAd ad, Object meta) {
        this.ad = ad;
        this.meta = meta;
    }
}
