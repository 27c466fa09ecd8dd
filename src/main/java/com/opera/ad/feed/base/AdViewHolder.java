/*
 * Base for ad view holders: the constructor keeps the content layout as itemView and then calls
 * bindViews, after which bind fills the views from a NativeAd and recycle clears them. loadImage
 * passes a URL to ImageLoader with an ImageLoadCallback for the target view.
 */
package com.opera.ad.feed.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.opera.ad.NativeAd;
import com.opera.ad.util.ImageLoader;

public abstract class AdViewHolder {

    public final View itemView;

    public AdViewHolder(RelativeLayout adContent) {
        itemView = adContent;
        // bindViews runs here, inside the base constructor and before a subclass's own constructor
        // body or field initializers, so subclass view fields must not be given initial values
        // that would overwrite these lookups.
        bindViews();
    }

    public abstract void bindViews();

    public abstract void bind(NativeAd ad);

    public abstract void recycle();

    public static void loadImage(ImageView imageView, String url) {
        ImageLoader.loadForScreen(imageView.getContext(), url, new ImageLoadCallback(imageView));
    }

}
