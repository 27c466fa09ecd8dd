/*
 * Declares, as a binder IInterface, the callbacks that carry ad lifecycle events: initialize,
 * ready check, load, open, impression, click, close, reward, and video play and end. It also
 * forwards activity results and permission results. Only onInitialize and isReady declare
 * RemoteException.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface AdListenerCallbacks extends IInterface {

    void onInitialize(Bundle param) throws RemoteException;

    void onActivityResult(final int requestCode, final int resultCode, final Intent data);

    boolean isReady() throws RemoteException;

    void onAdImpression();

    void onAdDismissed();

    void onAdClosed();

    void onAdOpened();

    void onAdLeftApplication();

    void onUserEarnedReward();

    void onVideoPlay();

    void onVideoEnd();

    void onAdFailed();

    void onAdClicked(WrappedObject adView);

    void onAdLoaded(Bundle param);

    void onPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
