/*
 * Fills the video ad's cover image when the remote image loads, and on failure clears coverUrl and
 * removes the cover image from its parent.
 */
package com.opera.ad.view;

import android.graphics.Bitmap;

import com.opera.ad.util.ImageLoader;
import com.opera.ad.util.ViewUtils;

class CoverImageCallback implements ImageLoader.LoadListener {
    public final VideoAdView view;

    public CoverImageCallback(VideoAdView view) {
        this.view = view;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onLoaded(Bitmap bitmap, boolean animated) {
        view.coverImage.setImageBitmap(bitmap);
    }

    @Override
    public void onFailed(ImageLoader.LoadError error) {
        VideoAdView view = this.view;
        // With coverUrl cleared, showEndImage takes a frame from the local video instead.
        view.coverUrl = null;
        ViewUtils.removeFromParent(view.coverImage);
    }
}
