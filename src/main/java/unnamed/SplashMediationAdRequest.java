package unnamed;

/** The mediated request of a splash or return-page-push config, under the "splash" unit. */
public class SplashMediationAdRequest extends MediationAdRequest {
    public SplashMediationAdRequest(AdConfig config) {
        super(config, "splash", "", null);
    }
}
