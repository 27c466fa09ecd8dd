/*
 * Declares binder-based callbacks for an ad's lifecycle, from loading or failure through start,
 * opening, impression, click, leaving the app and closing to completion; nine of the eleven
 * methods carry a RemoteObjectWrapper, and loading and failure each have a richer variant.
 */
package unnamed;

import android.os.IInterface;

public interface ServiceCallback3 extends IInterface {
    void onAdCompleted();

    void onAdClosed(RemoteObjectWrapper wrapper);

    void onAdFailed(RemoteObjectWrapper wrapper);

    void onAdFailedWithCode(RemoteObjectWrapper wrapper, int code);

    void onAdImpression(RemoteObjectWrapper wrapper);

    void onAdLeftApplication(RemoteObjectWrapper wrapper);

    void onAdLoaded(RemoteObjectWrapper wrapper);

    void onAdLoadedWithInfo(RemoteObjectWrapper wrapper, RewardBalance reward);

    void onAdOpened();

    void onAdStarted(RemoteObjectWrapper wrapper);

    void onAdClicked(RemoteObjectWrapper wrapper);
}
