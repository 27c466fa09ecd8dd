/*
 * Holder for the news-style three-image ad with the shared header. bind always shows the header.
 * When imageUrl is non-empty, it fills the title from placementId and the domain from assetUrl,
 * and loads the icon. When imageUrl is empty, it removes the header's top and bottom padding,
 * hides the title block and the icon, and shows the ad label instead. The description,
 * call-to-action and three images come next, and each image loads only when its URL field is
 * non-empty. recycle clears the header icon through the parent and then clears the three content
 * images.
 */
package com.opera.ad.feed.threeimage;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opera.ad.NativeAd;
import com.opera.ad.feed.base.NormalHeaderHolder;
import com.opera.app.newslite.R;

public class ThreeImageNewsHolder extends NormalHeaderHolder {

    public ImageView firstImage;
    public ImageView secondImage;
    public ImageView thirdImage;
    public TextView descriptionView;
    public TextView ctaButton;

    protected ThreeImageNewsHolder(RelativeLayout adContent) {
        super(adContent);
    }

    @Override
    public final void bindViews() {
        View contentView = itemView;

        descriptionView = (TextView) contentView.findViewById(R.id.adx_ad_threeimage_content_description);
        firstImage = (ImageView) contentView.findViewById(R.id.adx_ad_threeimage_content_image1);
        secondImage = (ImageView) contentView.findViewById(R.id.adx_ad_threeimage_content_image2);
        thirdImage = (ImageView) contentView.findViewById(R.id.adx_ad_threeimage_content_image3);
        ctaButton = (TextView) contentView.findViewById(R.id.adx_ad_normal_content_tv_ctabtn);
    }

    @Override
    public final void bind(final NativeAd ad) {
        // A null or empty icon URL selects the compact header branch below.
        if (!TextUtils.isEmpty(ad.imageUrl)) {
            setHeaderVisible(true);

            final String iconUrl = ad.imageUrl;
            final String title = ad.placementId;
            final String domain = ad.assetUrl;

            if (titleView != null) {
                titleView.setText(title);
            }
            if (domainView != null) {
                domainView.setText(domain);
            }
            if (iconImage != null) {
                loadImage(iconImage, iconUrl);
            }
        } else {
            setHeaderVisible(true);

            // Zeroing the top and bottom padding while keeping the left and right padding shrinks
            // the header vertically without changing its horizontal inset.
            if (headerContainer != null) {
                headerContainer.setPadding(headerContainer.getPaddingLeft(),
                        0,
                        headerContainer.getPaddingRight(),
                        0);
            }
            if (titleContainer != null) {
                titleContainer.setVisibility(View.GONE);
            }
            if (iconImage != null) {
                iconImage.setVisibility(View.GONE);
            }
            if (adIconView != null) {
                // The ad label takes the place of the hidden icon and title.
                adIconView.setVisibility(View.VISIBLE);
            }
        }

        // The description is made visible again when there is text, because the view may have been
        // hidden for an earlier ad.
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

        // A missing URL skips the load, and the image keeps whatever bitmap it had, which is none
        // after recycle.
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
        // The parent clears the header icon; the content images are cleared here so that images
        // skipped in the next bind show nothing stale.
        super.recycle();
        firstImage.setImageBitmap(null);
        secondImage.setImageBitmap(null);
        thirdImage.setImageBitmap(null);
    }

}
