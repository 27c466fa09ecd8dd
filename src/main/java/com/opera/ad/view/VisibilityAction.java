package com.opera.ad.view;

import android.view.View;

import com.opera.ad.player.VastAdView;

/**
 * Hides a view on refresh. Mode 0 hides the video container of the listener's ad view, and any
 * other mode hides the target button.
 */
public final class VisibilityAction implements VastAdView.Refreshable {

    public final int mode;
    public final Object target;

    public VisibilityAction(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onRefresh() {
        switch (mode) {
            case 0:
                ViewImpressionListener listener = (ViewImpressionListener) target;
                listener.adView.adController.container.setVisibility(View.GONE);
                break;
            default:
                // For any non-zero mode, target must be a VolumeMutableButton, or the cast throws
                // ClassCastException.
                View view = (VolumeMutableButton) target;
                int initialState = AdContainerView.INITIAL_STATE;
                view.setVisibility(View.GONE);
                break;
        }
    }

}
