package unnamed;

import android.app.Activity;

/**
 * AdManager's app-state listener: each return to the foreground counts as a visit toward the
 * interstitial's minLoadAttempts, and preloads the interstitial.
 */
public final class AppStateListener {
    public final AdManager manager;

    public AppStateListener(AdManager manager) {
        this.manager = manager;
    }

    public void onAppStateChanged(Activity activity, boolean foreground) {
        if (foreground) {
            manager.loadAttempts++;
            manager.showIfReady();
        }
    }
}
