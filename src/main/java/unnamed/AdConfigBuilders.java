/*
 * Static helpers that return the load-config and show-config builders from a rewarded interstitial
 * ad API object, so callers do not call its suffixed builder methods directly.
 */
package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.RewardedInterstitialAdApi;

public abstract class AdConfigBuilders {
    public static Ad.LoadConfigBuilder buildLoadConfig(RewardedInterstitialAdApi adApi) {
        return adApi.buildLoadAdConfig_2();
    }

    public static FullScreenAd.ShowConfigBuilder buildShowConfig(RewardedInterstitialAdApi adApi) {
        return adApi.buildShowAdConfig_2();
    }
}
