/*
 * Handles the install referrer client's setup result. On OK it reads the referrer and saves it on
 * the main thread, then ends the connection and clears InstallReferrerHolder.client.
 */
package unnamed;

import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

/** Stores the install referrer as the "install_referrer" setting once the service answers. */
public final class ReferrerStateListener implements InstallReferrerStateListener {
    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        InstallReferrerClient client = InstallReferrerHolder.client;
        // With no client held, the result is ignored.
        if (client == null) {
            return;
        }
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                ReferrerDetails details = client.getInstallReferrer();
                String referrer = details.getInstallReferrer();
                if (referrer != null) {
                    MainThread2.runOnMainThread(() -> AppServices.getInstance().setStringSetting("install_referrer", referrer));
                }
            } catch (RemoteException | RuntimeException e) {
                // No referrer this time; the next start asks again.
            }
        }
        // This is reached for any response code or failed read, so the connection is ended and the
        // holder cleared each time.
        client.endConnection();
        InstallReferrerHolder.client = null;
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        // On disconnect, only the holder is cleared.
        InstallReferrerHolder.client = null;
    }
}
