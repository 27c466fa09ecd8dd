/*
 * Hosts a video ad inside a layout. The constructor stores the given VastAdView and creates an
 * ImpressionTracker. loadAd adds the controller's thumbnail image and starts tracking this view
 * with a ViewImpressionListener. Window focus changes pause or restore playback, release pauses
 * and detaches views, and destroy releases both the controller and the tracker and sets them to
 * null. The other methods check these shared fields for null, so after destroy they skip the
 * controller and tracker.
 */
package com.opera.ad.view;

import android.content.Context;
import android.widget.ImageView;

import com.opera.ad.impression.ImpressionTracker;
import com.opera.ad.listener.AdLifecycleListener;
import com.opera.ad.player.VastAdView;
import com.opera.ad.util.ViewUtils;

public class AdContainerView extends AdLayout {
    public static final int INITIAL_STATE = 0;

    public ImageView adImageView;
    public VastAdView adController;
    public ImpressionTracker impressionTracker;

    public AdContainerView(Context context, VastAdView controller) {
        // Passes 0 as the AdLayout constructor's second argument.
        super(context, 0);
        adController = controller;
        impressionTracker = new ImpressionTracker(context);
    }

    @Override
    public void setAdEventListener(AdLifecycleListener adEventListener) {
        //Do nothing
    }

    @Override
    public final void destroy() {
        // Releasing and nulling each field means a second destroy call, a later focus change or a
        // later loadAd skips the released object.
        if (adController != null) {
            adController.release();
            adController = null;
        }
        if (impressionTracker != null) {
            impressionTracker.release();
            impressionTracker = null;
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        if (adController != null) {
            if (hasWindowFocus) {
                adController.restore();
            } else {
                adController.pause();
            }
        }
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public final void release() {
        // Unlike destroy, this only pauses the controller and keeps both fields set.
        VastAdView ad = adController;
        if (ad != null) {
            ad.pause();
        }
        ViewUtils.removeFromParent(this);
        if (adImageView != null) {
            ViewUtils.removeFromParent(adImageView);
        }
    }

    public final void loadAd() {
        VastAdView controller = adController;
        if (controller != null) {
            controller.enableThumbnail();
            adImageView = controller.getThumbnailView(true);
            if (adImageView != null) {
                // An Android view can have only one parent, so the thumbnail is detached before it
                // is added here.
                ViewUtils.removeFromParent(adImageView);
                addView(adImageView);
            }
            if (impressionTracker != null) {
                impressionTracker.start();
                impressionTracker.track(this, new ViewImpressionListener(this));
            }
        }
    }


}
