package unnamed;

/**
 * What a mediated request may take from the shared cache: nothing when ads are off (ad-free),
 * ads of any unit for the fallback pool, and for restricted entries only ads of its own config.
 */
public final class RequestState {
    public final boolean enabled;
    public final boolean allowAny;
    public final Matcher matcher;

    public RequestState(boolean enabled, boolean allowAny, Matcher matcher) {
        this.enabled = enabled;
        this.allowAny = allowAny;
        this.matcher = matcher;
    }

    public static RequestState of(MediationAdRequest request) {
        AdConfig config = request.adRequest;
        boolean enabled = !AdManager.isAdFree();
        boolean allowAny = config.configName == com.opera.app.analytics.AggroAdConfigName.FALLBACK_POOL;
        return new RequestState(enabled, allowAny, new Matcher(config));
    }

    public static final class Matcher {
        public final AdConfig config;

        public Matcher(AdConfig config) {
            this.config = config;
        }

        public boolean matches(Ad2 ad) {
            return ad.configName == config.configName || config.adId.equals(ad.adId);
        }
    }
}
