/*
 * Adapts either an interstitial or a rewarded ad source to the NativeAdBase and ShowableAd
 * contracts, with variant 0 for interstitial and 1 for rewarded. Each constructor fixes the format
 * and attaches a FullscreenAdListener pointing back at this ad. show, getVideoController and
 * release switch on variant to cast adSource to the matching source type.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

import com.opera.app.analytics.AggroAdConfigName;

public final class FullscreenAd extends NativeAdBase implements ShowableAd {
    /**
     * Decides how adSource is cast in every switch; any value other than 0 takes the rewarded
     * path.
     */
    public final int variant;
    public final Object adSource;
    public static final int DEFAULT_VARIANT = 0;

    public FullscreenAd(AdProviderType providerType, String adUnitId, NetworkState networkState, InterstitialAdSource ad, int priority, AdSlotConfig slotConfig, boolean flag, String tag, AggroAdConfigName configName) {
        super(providerType, AdFormat.INTERSTITIAL, adUnitId, networkState, priority, slotConfig, flag, tag, configName);
        this.variant = FullscreenAd.DEFAULT_VARIANT;
        this.adSource = ad;
        ad.setCallback(new FullscreenAdListener(this));
    }

    public FullscreenAd(String adUnitId, NetworkState networkState, RewardedAdSource ad, int priority, AdSlotConfig slotConfig, boolean flag, String tag, AggroAdConfigName configName) {
        // Rewarded ads always use the ADMOB provider type and the REWARDED_VIDEO format; the
        // caller cannot choose either.
        super(AdProviderType.ADMOB, AdFormat.REWARDED_VIDEO, adUnitId, networkState, priority, slotConfig, flag, tag, configName);
        this.variant = 1;
        this.adSource = ad;
        FullscreenAdListener listener = new FullscreenAdListener(this);
        ad.callbacks.listener = listener;
    }

    @Override
    public final AdDetails getVideoController() {
        RemoteAdDetails details = null;
        switch(this.variant) {
            case 0: {
                // The interstitial source must be an InterstitialAdSourceImpl, because its service
                // field is read directly.
                InterstitialAdSourceImpl ad = (InterstitialAdSourceImpl)(InterstitialAdSource)this.adSource;
                try {
                    InterstitialAdService service = ad.service;
                    // A RemoteException is logged, not rethrown, so callers always get an
                    // AdDetails, wrapping null when the service is absent or the remote call
                    // fails.
                    if(service != null) {
                        details = service.getDetails();
                    }
                }
                catch(RemoteException e) {
                    AdLogger.logError("#007 Could not call remote method.", e);
                }

                return new AdDetails(details);
            }
            default: {
                RewardedAdSource ad = (RewardedAdSource)this.adSource;
                try {
                    RewardedAdService service = ad.service;
                    if(service != null) {
                        details = service.getDetails();
                    }
                }
                catch(RemoteException e) {
                    AdLogger.logError("#007 Could not call remote method.", e);
                }

                return new AdDetails(details);
            }
        }
    }

    @Override
    public final void release() {
        switch(this.variant) {
            // The source's listener is cleared before super.release, so the source stops holding
            // the FullscreenAdListener that points at this ad.
            case 0: {
                ((InterstitialAdSource)this.adSource).setCallback(null);
                super.release();
                break;
            }
            default: {
                ((RewardedAdSource)this.adSource).callbacks.listener = null;
                super.release();
                break;
            }
        }
    }

    @Override
    public final void reset() {
    }

    @Override
    public final long getCacheDuration() {
        // Both variants compute the same expiry from the provider's cacheDurationMs through
        // StringUtils.computeExpiry.
        long duration = this.variant != 0 ? StringUtils.computeExpiry(this, this.provider.cacheDurationMs) : StringUtils.computeExpiry(this, this.provider.cacheDurationMs);
        return duration;
    }

    @Override
    public final void show(Activity activity) {
        switch(this.variant) {
            case 0: {
                ((InterstitialAdSource)this.adSource).show(activity);
                break;
            }
            // Rewarded ads are shown with a DispatchingCallback built from 19; interstitials take
            // only the activity.
            default: {
                ((RewardedAdSource)this.adSource).show(activity, new DispatchingCallback(19));
                break;
            }
        }
    }
}
