/*
 * Holder for the mini-style three-image ad. bindViews runs from the base constructor and finds the
 * rounded image views and the text views in the content layout. bind fills the domain and shows
 * the description only when the advertiser text is non-empty. It also toggles the call-to-action,
 * always hides the star icon, and loads each of the three images only when its own URL field is
 * non-empty. recycle clears all three bitmaps. None of the views is null-checked, so the layout
 * must provide every id that bind and recycle use.
 */
package com.opera.ad.feed.threeimage;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opera.ad.NativeAd;
import com.opera.ad.feed.base.AdViewHolder;
import com.opera.ad.view.RoundedCornerImageView;
import com.opera.app.newslite.R;

public class ThreeImageMiniHolder extends AdViewHolder {

    /**
     * These are RoundedCornerImageView fields so that ThreeImageAdView can set their corner radius
     * before bind runs.
     */
    public RoundedCornerImageView firstImage;
    public RoundedCornerImageView secondImage;
    public RoundedCornerImageView thirdImage;
    public TextView descriptionView;
    public TextView domainView;
    public TextView ctaButton;
    public ImageView adStarIcon;

    protected ThreeImageMiniHolder(RelativeLayout adContent) {
        super(adContent);
    }

    @Override
    public final void bindViews() {
        View contentView = itemView;

        LinearLayout imageContainer = (LinearLayout) contentView.findViewById(R.id.adx_ad_threeimage_image_container);

        descriptionView = (TextView) contentView.findViewById(R.id.adx_ad_threeimage_content_description);
        domainView = (TextView) contentView.findViewById(R.id.adx_ad_normal_mini_domain);
        TextView adIconView = (TextView) contentView.findViewById(R.id.adx_ad_normal_mini_adicon);
        firstImage = (RoundedCornerImageView) contentView.findViewById(R.id.adx_ad_threeimage_content_image1);
        secondImage = (RoundedCornerImageView) contentView.findViewById(R.id.adx_ad_threeimage_content_image2);
        thirdImage = (RoundedCornerImageView) contentView.findViewById(R.id.adx_ad_threeimage_content_image3);

        ctaButton = (TextView) contentView.findViewById(R.id.adx_ad_normal_content_tv_ctabtn);
        adStarIcon = (ImageView) contentView.findViewById(R.id.adx_ad_normal_mini_adstar);
    }

    @Override
    public final void bind(final NativeAd ad) {
        domainView.setText(ad.assetUrl);
        // A null or empty advertiser hides the description so that it takes no space. Otherwise
        // the description is made visible again, because a reused view may have been hidden for an
        // earlier ad.
        if (TextUtils.isEmpty(ad.advertiser)) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(ad.advertiser);
        }

        if (ad.showCallToAction) {
            ctaButton.setVisibility(View.VISIBLE);
            ctaButton.setText(ad.callToAction);
        } else {
            ctaButton.setVisibility(View.GONE);
        }

        adStarIcon.setVisibility(View.GONE);

        // An empty URL skips the load and leaves that image as it was, which is blank after
        // recycle. For example, with only vastUrl and sponsor set, the first and third images load
        // and the second stays empty.
        if (!TextUtils.isEmpty(ad.vastUrl)) {
            loadImage(firstImage, ad.vastUrl);
        }
        if (!TextUtils.isEmpty(ad.vastMode)) {
            loadImage(secondImage, ad.vastMode);
        }
        if (!TextUtils.isEmpty(ad.sponsor)) {
            loadImage(thirdImage, ad.sponsor);
        }
    }

    @Override
    public final void recycle() {
        // All three must be cleared because bind skips images with empty URLs, which would
        // otherwise keep the previous ad's bitmap.
        firstImage.setImageBitmap(null);
        secondImage.setImageBitmap(null);
        thirdImage.setImageBitmap(null);
    }
}
