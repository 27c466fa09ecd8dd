/*
 * Supplies impression thresholds to the tracker started in AdContainerView.loadAd, then builds the
 * video and volume control once the container is impressed. The thresholds are 30 percent minimum
 * viewed, 30 percent maximum invisible, zero minimum time, and null for the pixel minimum.
 * onImpression marks the container impressed, reuses or creates the controller's video frame, adds
 * it to the container, and overlays a volume button in the bottom-end corner. The remaining
 * callbacks do nothing, and isTrackingPaused always returns false.
 */
package com.opera.ad.view;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.opera.ad.impression.ImpressionListener;
import com.opera.ad.util.ViewUtils;
import com.opera.app.newslite.R;

import unnamed.ButtonActionListener;

class ViewImpressionListener implements ImpressionListener {

    public final AdContainerView adView;
    public final boolean volumeOn;

    public ViewImpressionListener(AdContainerView view) {
        adView = view;
        // Always true, so the volume button starts unmuted and shows its volume drawable.
        volumeOn = true;
    }

    @Override
    public final void onViewAttached() {
        //Do nothing
    }

    @Override
    public final void onViewHidden() {
        //Do nothing
    }

    @Override
    public final boolean isTrackingPaused() {
        return false;
    }

    @Override
    public final void onPause() {
        //Do nothing
    }

    @Override
    public final Integer getImpressionMinVisiblePx() {
        return null;
    }

    @Override
    public final int getImpressionMinTimeViewed() {
        return 0;
    }

    @Override
    public final int getImpressionMinPercentageViewed() {
        return 30;
    }

    @Override
    public final int getImpressionMaxPercentageInvisible() {
        return 30;
    }

    @Override
    public final void onImpression(View view) {
        adView.impressionTracker.markImpressed(adView);

        // Without a container, a new frame is created and attached with a VisibilityAction tagged
        // 0 that holds this listener; an existing frame is first detached from its old parent so
        // it can be added below.
        FrameLayout videoView = adView.adController.container;
        if (videoView == null) {
            videoView = new FrameLayout(adView.getContext());
            adView.adController.attach(adView.getContext(), videoView, new VisibilityAction(0, this));
        } else {
            ViewUtils.removeFromParent(videoView);
        }

        adView.addView(videoView);

        if (adView.adController != null) {
            VolumeMutableButton volumeButton = new VolumeMutableButton(adView.getContext(), null);
            // 20dp square button in the bottom-end corner
            int size = (int) (adView.getContext().getResources().getDisplayMetrics().density * 20.0F + 0.5F);
            // Example: at density 2.0, 40.5 truncates to 40 px, giving a 20 px end margin and a 10
            // px bottom margin.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            int margin = size / 2;
            params.setMarginEnd(margin);
            params.bottomMargin = margin / 2;
            params.gravity = Gravity.BOTTOM | Gravity.END;
            volumeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            volumeButton.setBackgroundResource(R.drawable.adx_mutable_btn_bg);
            adView.addView(volumeButton, params);
            ButtonActionListener listener = new ButtonActionListener(adView, 2);
            // The muted flag and the drawable are both set from volumeOn so that they agree.
            volumeButton.muted = !volumeOn;
            volumeButton.listener = listener;
            volumeButton.setImageDrawable(volumeOn ? volumeButton.volumeDrawable : volumeButton.muteDrawable);
            // Registers the button with the controller's callbacks through a VisibilityAction
            // tagged 1.
            adView.adController.callbacks.add(new VisibilityAction(1, volumeButton));
        }

    }

    @Override
    public final void onDestroy() {
        //Do nothing
    }
}
