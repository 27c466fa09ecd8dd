/*
 * Ad view whose content is one ImageView that fills the layout and is loaded from a URL through
 * ImageLoader. Impression tracking runs in two stages. The base class reports the plain
 * impression, and then this view starts the viewability tracker again with an ImpressionTracker
 * that reports the viewable impression.
 */
package com.opera.ad.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.opera.ad.omid.AdTracker;
import com.opera.ad.util.ImageLoader;

public class ImageAdView extends AbstractAdView {
    public ImageView imageView;
    /**
     * Flag for the second, viewable stage, kept apart from the base impressed flag of the first
     * stage.
     */
    public boolean impressed2;

    public ImageAdView(Context context) {
        super(context, null);
    }

    @Override
    public final void onDestroyView() {

    }

    @Override
    public final void releaseContent() {
        // Clears and hides the image, then ends the OMID session if one was set up.
        imageView.setImageBitmap(null);
        imageView.setVisibility(View.INVISIBLE);
        AdTracker adTracker = viewTracker;
        if (adTracker != null) {
            adTracker.finish();
        }
    }

    public final void loadImage(String url) {
        // Clearing first keeps the previous image from showing while the new one loads.
        imageView.setImageBitmap(null);
        ImageLoader.loadForScreen(getContext(), url, new ImageLoadCallback(this));
    }

    @Override
    public final boolean isViewable() {
        return false;
    }

    @Override
    public View getContentView() {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        addView(imageView, layoutParams);
        return imageView;
    }

    @Override
    public final void onImpression(View view) {
        super.onImpression(view);
        View adContainer;
        // Falls back to this layout when no container was set.
        if (this.adContainer == null) {
            adContainer = this;
        } else {
            adContainer = this.adContainer;
        }
        ImpressionTracker impressionTracker = new ImpressionTracker(this);
        viewabilityTracker.startTracking(adContainer, impressionTracker);
    }
}
