/*
 * Holder for the news-style small-image ad, which has the shared header. bind picks one of two
 * header modes from showLogo. When showLogo is set, the header is hidden and only a second domain
 * view, looked up on each bind, gets the assetUrl. Otherwise the header is shown with its title
 * from placementId, its domain from assetUrl and its icon loaded from imageUrl. In both modes the
 * description, call-to-action and content image are then filled the same way.
 */
package com.opera.ad.feed.smallimage;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opera.ad.NativeAd;
import com.opera.ad.feed.base.NormalHeaderHolder;
import com.opera.app.newslite.R;

public class SmallImageNewsHolder extends NormalHeaderHolder {

    public ImageView contentImage;
    public TextView descriptionView;

    public TextView ctaButton;

    protected SmallImageNewsHolder(RelativeLayout adContent) {
        super(adContent);
    }

    @Override
    public final void bindViews() {
        View contentView = itemView;
        // These lookups run inside the base constructor, before NormalHeaderHolder has found the
        // header views.
        contentImage = (ImageView) contentView.findViewById(R.id.adx_ad_smallimage_content_image);
        descriptionView = (TextView) contentView.findViewById(R.id.adx_ad_smallimage_content_description);

        ctaButton = (TextView) contentView.findViewById(R.id.adx_ad_normal_content_tv_ctabtn);
    }

    @Override
    public final void bind(final NativeAd ad) {
        if (ad.showLogo) {
            setHeaderVisible(false);

            // This view is not kept in a field; if the layout lacks the id, the lookup is null and
            // the text is skipped.
            TextView domainView2 = (TextView) itemView.findViewById(R.id.adx_ad_normal_header_domain2);
            if (domainView2 != null) {
                domainView2.setText(ad.assetUrl);
            }
        } else {
            setHeaderVisible(true);

            final String iconUrl = ad.imageUrl;
            final String title = ad.placementId;
            final String domain = ad.assetUrl;

            // Header views come from inherited lookups that may be null, so each one is checked;
            // the content views below are not.
            if (titleView != null) {
                titleView.setText(title);
            }
            if (domainView != null) {
                domainView.setText(domain);
            }
            if (iconImage != null) {
                loadImage(iconImage, iconUrl);
            }
        }

        descriptionView.setText(ad.advertiser);

        if (ad.showCallToAction) {
            ctaButton.setVisibility(View.VISIBLE);
            ctaButton.setText(ad.callToAction);
        } else {
            ctaButton.setVisibility(View.GONE);
        }

        loadImage(contentImage, ad.clickUrl);
    }

    @Override
    public final void recycle() {
        super.recycle();
        contentImage.setImageBitmap(null);
    }

}
