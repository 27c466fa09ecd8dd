package unnamed;

/**
 * Loads ads of one config. loadAd delivers one ad to a callback, fillAd starts loading into the
 * shared cache, takeAd hands over a loaded ad at once (null when none is ready).
 */
public abstract class AdProvider {
    public abstract void fillAd(AdCallback callback, AdListener2 info);

    public abstract boolean isAvailable();

    public abstract boolean isFilled();

    public abstract void loadAd(AdCallback callback, AdFilter filter, AdListener2 info);

    public abstract Ad2 takeAd(AdFilter filter);

    /** Fills without waiting for the outcome. */
    public final void fill(AdListener2 info) {
        fillAd(new AdCallback() {
            @Override
            public boolean deliver(LoadResult item) {
                return false;
            }

            @Override
            public void fail(String error) {
            }
        }, info);
    }
}
