/*
 * Measures the viewable impression of a VideoAdView's ad container, or of the view itself. The
 * threshold is 50% visible for 2000 ms. When it is met, onImpression fires VIEWABLE_IMPRESSION
 * trackers and reports the impression to the owner's AdTracker. The impressed flag is stored on
 * the owner, so every listener created for the same owner reads and writes one shared state.
 */
package com.opera.ad.view;

import android.view.View;

import com.opera.ad.TrackingEvent;
import com.opera.ad.omid.AdTracker;

class ImpressionListener implements com.opera.ad.tracking.ImpressionListener {

    public final VideoAdView owner;
    public final View targetView;

    /**
     * Null until onImpression runs.
     */
    public View pendingView;

    public ImpressionListener(VideoAdView owner, View targetView) {
        this.owner = owner;
        this.targetView = targetView;
    }

    @Override
    public void onImpression(View view) {
        owner.fireTrackers(TrackingEvent.VIEWABLE_IMPRESSION);
        // Remembered so that onTrackingStopped stops tracking only when the visible view is
        // the one this listener targets.
        pendingView = view;
        AdTracker adTracker = owner.viewTracker;
        if (adTracker != null) {
            adTracker.reportImpression();
        }
    }

    @Override
    public int getImpressionMinTimeViewed() {
        // The view must stay at least 50% visible for 2000 ms, i.e. 2 seconds, before onImpression
        // is called.
        return 2000;
    }

    @Override
    public int getImpressionMinPercentageViewed() {
        return 50;
    }

    @Override
    public int getImpressionMaxPercentageInvisible() {
        return 0;
    }

    @Override
    public Integer getImpressionMinVisiblePx() {
        // Null sets no pixel-based visibility threshold.
        return null;
    }

    @Override
    public boolean isImpressed() {
        // Read from the owner, so a new listener built by a later VideoAdView.onImpression starts
        // out already impressed once any earlier listener has called markImpressed.
        return owner.impressionViewed;
    }

    @Override
    public void markImpressed() {
        owner.impressionViewed = true;
    }

    @Override
    public void onTrackingStopped() {
        // Reference comparison. Tracking stays on if onImpression reported a different view.
        if (targetView == pendingView) {
            owner.viewabilityTracker.stopTracking(targetView);
        }
    }

    @Override
    public void onTrackingStarted() {
    }

    @Override
    public void onTrackingPaused() {
    }
}
