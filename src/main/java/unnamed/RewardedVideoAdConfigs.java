/*
 * Stateless static helpers that return the load and show config builders from a given rewarded
 * video API, so callers need not call its numbered builder methods directly.
 */
package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.RewardedVideoAdApi;

public abstract class RewardedVideoAdConfigs {
  public static Ad.LoadConfigBuilder getLoadConfig(RewardedVideoAdApi rewardedVideoAdApi) {
    return rewardedVideoAdApi.buildLoadAdConfig_2();
  }

  public static FullScreenAd.ShowConfigBuilder getShowConfig(RewardedVideoAdApi rewardedVideoAdApi) {
    return rewardedVideoAdApi.buildShowAdConfig_2();
  }
}
