/*
 * Receives ImageLoader events for inter-scroller images and ignores the start notification.
 */
package com.opera.ad.interScroller;

import android.graphics.Bitmap;

import com.opera.ad.util.ImageLoader;

import java.util.Objects;

class InterScrollerImageCallback implements ImageLoader.LoadListener {
    @Override
    public final void onStart() {

    }

    @Override
    public final void onLoaded(Bitmap bitmap, boolean b) {
        throw null;
    }

    @Override
    public final void onFailed(ImageLoader.LoadError e) {
        Objects.toString(e);
    }

}
