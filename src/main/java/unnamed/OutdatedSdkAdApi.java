/*
 * An ad loader that never has an ad: it reports no ad unit, no mediation info and never loaded.
 * Every load failure logs a warning about missing or outdated services and posts a follow-up task
 * to the main handler.
 */
package unnamed;

public final class OutdatedSdkAdApi extends AdLoaderBase {
    public final AdLoaderHost delegate;

    public OutdatedSdkAdApi(AdLoaderHost host) {
        this.delegate = host;
    }

    @Override
    public final String getAdUnitId() {
        return null;
    }

    @Override
    public final String getMediationInfo() {
        return null;
    }

    @Override
    public final boolean isLoaded() {
        return false;
    }

    @Override
    public final void reportOutdatedSdk(AdRequestParcel request, int i) {
        AdLog.warn("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
        // The task is posted rather than run, so it executes on the main thread after this call
        // returns.
        SizeConverter.mainHandler.post(new AdCacheStore(13, this));
    }

    @Override
    public final void onAdLoadFailed(AdRequestParcel request) {
        reportOutdatedSdk(request, 1);
    }
}
