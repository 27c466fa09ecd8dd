/*
 * Media view that renders a native ad by replacing its children with a new ImageAdView bound to
 * the ad, and releases that view together with the ad. For native interstitials built around a
 * child view, OMID tracking is attached to that child instead of the image.
 */
package com.opera.ad.view;

import android.content.Context;
import android.view.View;

import com.opera.ad.CreativeType;
import com.opera.ad.MediaView;
import com.opera.ad.NativeAd;

import java.util.Objects;

public class MediaAdView extends MediaView {
    public View contentView;
    public ImageAdView imageAdView;

    public MediaAdView(View childView) {
        super(childView.getContext(), null);
        contentView = childView;
    }

    public MediaAdView(Context context) {
        super(context, null);
    }

    @Override
    public final void renderAd(NativeAd ad, CreativeType creativeType) {
        // Earlier ad views are removed so only the new ImageAdView stays attached.
        if (getChildCount() > 0) {
            removeAllViews();
        }

        imageAdView = new ImageAdView(getContext());
        MediaView.attachChild(this, imageAdView);
        MediaView.bindAd(imageAdView, ad);

        if (creativeType == CreativeType.NATIVE_INTERSTITIAL && contentView != null) {
            imageAdView.setUpOmIdHelper(contentView);
        }

        Objects.toString(creativeType);
    }

    @Override
    public final void releaseAd(NativeAd ad) {
        super.releaseAd(ad);
        if (imageAdView != null) {
            imageAdView.release();
        }
    }
}
