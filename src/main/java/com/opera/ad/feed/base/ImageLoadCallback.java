/*
 * Receives ImageLoader results for one ImageView: a loaded bitmap is shown with CENTER_CROP, a
 * failure shows the placeholder icon with CENTER_INSIDE, and the start event does nothing.
 */
package com.opera.ad.feed.base;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.opera.ad.util.IconType;
import com.opera.ad.util.ImageLoader;

class ImageLoadCallback implements ImageLoader.LoadListener {

    public final ImageView imageView;

    public ImageLoadCallback(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFailed(ImageLoader.LoadError reason) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageBitmap(IconType.IMAGE_PLACEHOLDER.getBitmap());
    }

    @Override
    public final void onLoaded(Bitmap bm, boolean fromCache) {
        // The scale type is set on success too, because a reused view may still carry
        // CENTER_INSIDE from an earlier failed load.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bm);
    }
}
