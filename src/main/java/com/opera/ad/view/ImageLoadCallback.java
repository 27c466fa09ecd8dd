/*
 * Image loader callback for an ImageAdView. On success it shows the bitmap and starts OMID
 * tracking on the image view; on failure it shows a centered placeholder icon.
 */
package com.opera.ad.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.opera.ad.util.IconType;
import com.opera.ad.util.ImageLoader;

class ImageLoadCallback implements ImageLoader.LoadListener {
    public final ImageAdView host;

    public ImageLoadCallback(ImageAdView host) {
        this.host = host;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onFailed(ImageLoader.LoadError loadError) {
        host.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        host.imageView.setImageBitmap(IconType.IMAGE_PLACEHOLDER.getBitmap());
    }

    @Override
    public final void onLoaded(Bitmap bitmap, boolean fromCache) {
        host.imageView.setImageBitmap(bitmap);
        // OMID is set up only after a real bitmap arrives, so a failed load gets no tracker.
        host.setUpOmIdHelper(host.imageView);
    }
}
