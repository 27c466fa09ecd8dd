/*
 * Second-stage impression listener for an ImageAdView. When at least half the view stays visible
 * for 1000 ms, with no pixel minimum, it fires the VIEWABLE_IMPRESSION trackers, stops tracking
 * the view and reports the impression to OMID.
 */
package com.opera.ad.view;

import android.view.View;

import com.opera.ad.TrackingEvent;
import com.opera.ad.omid.AdTracker;
import com.opera.ad.tracking.ImpressionListener;

class ImpressionTracker implements ImpressionListener {
    public final ImageAdView host;

    public ImpressionTracker(ImageAdView host) {
        this.host = host;
    }

    @Override
    public final void onImpression(View view) {
        host.fireTrackers(TrackingEvent.VIEWABLE_IMPRESSION);
        host.viewabilityTracker.stopTracking(view);
        AdTracker adTracker = host.viewTracker;
        if (adTracker != null) {
            adTracker.reportImpression();
        }
    }

    @Override
    public final void onTrackingStopped() {

    }

    @Override
    public final void markImpressed() {
        // The flag is stored on the host because the host creates a new ImpressionTracker on each
        // of its onImpression calls.
        host.impressed2 = true;
    }

    @Override
    public final boolean isImpressed() {
        return host.impressed2;
    }

    @Override
    public final int getImpressionMaxPercentageInvisible() {
        return 0;
    }

    @Override
    public final int getImpressionMinPercentageViewed() {
        return 50;
    }

    @Override
    public final int getImpressionMinTimeViewed() {
        return 1000;
    }

    @Override
    public final Integer getImpressionMinVisiblePx() {
        // null means no pixel threshold applies, unlike the base view's 1 px.
        return null;
    }

    @Override
    public final void onTrackingPaused() {

    }

    @Override
    public final void onTrackingStarted() {

    }
}
