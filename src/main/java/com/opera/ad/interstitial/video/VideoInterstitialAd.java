/*
 * Adapts a VastAdView to the mute button by passing each mute change to the video controller it
 * was built with.
 */
package com.opera.ad.interstitial.video;

import com.opera.ad.interstitial.InterstitialAd;
import com.opera.ad.player.VastAdView;
import com.opera.ad.view.VolumeMutableButton;

public final class VideoInterstitialAd implements InterstitialAd, VolumeMutableButton.OnMuteListener {

    public final VastAdView controller;

    public VideoInterstitialAd(VastAdView controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void onMuteChanged(boolean mute) {
        VastAdView controller = this.controller;
        // Muting calls resume on the controller, and unmuting calls start.
        if (mute) {
            controller.resume();
        } else {
            controller.start();
        }
    }

}
