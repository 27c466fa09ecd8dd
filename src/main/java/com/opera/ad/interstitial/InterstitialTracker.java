/*
 * Keeps a public counter and declares a Listener for progress values and a finish event.
 */
package com.opera.ad.interstitial;

public class InterstitialTracker {

    public int count;

    public final void checkLimit() {
        if (count > 0)
            throw null;
    }

    public interface Listener {

        void onProgress(int arg);

        void onFinished();
    }

}
