/*
 * Holder for the mini-style small-image ad. Its view lookups happen in bindViews, which the base
 * constructor calls. bind then writes the call-to-action, description, domain and content image
 * from the ad, and recycle clears the image bitmap. None of the looked-up views is null-checked,
 * so the inflated layout must contain every id that bind and recycle use.
 */
package com.opera.ad.feed.smallimage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opera.ad.NativeAd;
import com.opera.ad.feed.base.AdViewHolder;
import com.opera.ad.view.RoundedCornerImageView;
import com.opera.app.newslite.R;

public class SmallImageMiniHolder extends AdViewHolder {

    public TextView descriptionView;
    public RoundedCornerImageView contentImage;
    public TextView domainView;
    public ImageView adStarIcon;
    public TextView ctaButton;

    /**
     * Protected, so only this package and subclasses can build it; SmallImageAdView creates it
     * over its whole view.
     */
    protected SmallImageMiniHolder(RelativeLayout adContent) {
        super(adContent);
    }

    @Override
    public final void bindViews() {
        View contentView = itemView;
        contentImage = (RoundedCornerImageView) contentView.findViewById(R.id.adx_ad_smallimage_content_image);
        descriptionView = (TextView) contentView.findViewById(R.id.adx_ad_smallimage_content_description);
        ctaButton = (TextView) contentView.findViewById(R.id.adx_ad_normal_content_tv_ctabtn);
        adStarIcon = (ImageView) contentView.findViewById(R.id.adx_ad_normal_mini_adstar);
        domainView = (TextView) contentView.findViewById(R.id.adx_ad_normal_mini_domain);
        TextView adIconView = (TextView) contentView.findViewById(R.id.adx_ad_normal_mini_adicon);
        LinearLayout descriptionViewContainer = (LinearLayout) contentView.findViewById(R.id.adx_ad_smallimage_description_container);
    }

    @Override
    public final void bind(final NativeAd ad) {
        // Visibility is set in both branches because a reused view may still have the button
        // hidden or shown from an earlier ad.
        if (ad.showCallToAction) {
            ctaButton.setVisibility(View.VISIBLE);
            ctaButton.setText(ad.callToAction);
        } else {
            ctaButton.setVisibility(View.GONE);
        }
        descriptionView.setText(ad.advertiser);
        domainView.setText(ad.assetUrl);
        // The star icon is hidden for every ad this holder binds.
        adStarIcon.setVisibility(View.GONE);

        // The content image comes from the clickUrl field, and ImageLoadCallback shows either the
        // bitmap or the placeholder.
        loadImage(contentImage, ad.clickUrl);
    }

    @Override
    public final void recycle() {
        // Clearing the bitmap keeps a reused view from still showing the previous ad's image once
        // it is bound again.
        contentImage.setImageBitmap(null);
    }

}
