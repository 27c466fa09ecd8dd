/*
 * A RelativeLayout feed ad with three images. For the news style, createView inflates a header
 * with the content placed below it; for any other style it inflates the mini content alone. It
 * then creates the matching holder over this whole view. The style is not stored: bind tells the
 * two modes apart by the holder's class, applies the ad's corner radius to the mini holder's three
 * images, and then hands the ad to the holder. bind and recycle do nothing until createView has
 * set holder.
 */
package com.opera.ad.feed.threeimage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.opera.ad.NativeAd;
import com.opera.ad.feed.FeedAdUiStyle;
import com.opera.ad.feed.base.AdViewHolder;
import com.opera.ad.feed.base.FeedAdView;
import com.opera.app.newslite.R;

public class ThreeImageAdView extends RelativeLayout implements FeedAdView {

    public AdViewHolder holder;

    @Override
    public final void recycle() {
        if (holder == null) return;
        holder.recycle();
    }

    @Override
    public final void bind(final NativeAd ad) {
        if (holder == null) return;

        // Only the mini holder uses RoundedCornerImageView and so can take a radius; the news
        // holder gets the ad unchanged.
        if (holder instanceof ThreeImageMiniHolder) {
            ThreeImageMiniHolder miniHolder = (ThreeImageMiniHolder) holder;
            float radius = ad.aspectRatio;
            // a negative value keeps the image views' own corner radius
            if (!(radius < 0.0F)) {
                // The same radius goes to all three images; for example, an aspectRatio of 4
                // rounds each image by 4, while -1 changes none of them.
                miniHolder.firstImage.cornerRadius = radius;
                miniHolder.secondImage.cornerRadius = radius;
                miniHolder.thirdImage.cornerRadius = radius;
            }
        }

        holder.bind(ad);
    }

    @Override
    public final View createView(Context context, FeedAdUiStyle style) {
        if (style == FeedAdUiStyle.OPERA_NEWS_STYLE) {
            View header = LayoutInflater.from(context).inflate(R.layout.adlayout_normal_news_head, null);
            LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            addView(header, headerParams);

            View contentView = LayoutInflater.from(context).inflate(R.layout.adlayout_threeimage_news_content, null);
            LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            contentParams.addRule(RelativeLayout.BELOW, R.id.adx_ad_normal_header_container);
            addView(contentView, contentParams);

            // The holder receives this whole view, so its lookups reach both the header views and
            // the content views.
            holder = new ThreeImageNewsHolder(this);
        } else {
            View contentView = LayoutInflater.from(context).inflate(R.layout.adlayout_threeimage_mini_content, null);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, R.id.adx_ad_normal_header_container);
            addView(contentView, params);

            // The mini holder only looks up views that come from the content layout.
            holder = new ThreeImageMiniHolder(this);
        }
        // Returns this view itself, now filled, rather than a separate child view.
        return this;
    }

    public ThreeImageAdView(Context context) {
        super(context);
    }

}
