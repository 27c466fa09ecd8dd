/*
 * A RelativeLayout feed ad with one small image. createView must run first: it records the style
 * and inflates either a news header with content placed below it or a mini content layout on its
 * own, using the left-image variant when leftImage is set. It then creates the matching holder
 * over this whole view. Until that happens, holder is null and both bind and recycle do nothing.
 * bind applies mini-only sizing and corner radius from the ad before handing the ad to the holder.
 */
package com.opera.ad.feed.smallimage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.opera.ad.NativeAd;
import com.opera.ad.feed.FeedAdUiStyle;
import com.opera.ad.feed.base.AdViewHolder;
import com.opera.ad.feed.base.FeedAdView;
import com.opera.app.newslite.R;

public class SmallImageAdView extends RelativeLayout implements FeedAdView {

    /**
     * Read only by createView, so it must be set before that call to get the left-image layout.
     */
    public boolean leftImage;
    public AdViewHolder holder;
    public FeedAdUiStyle style;

    @Override
    public final void recycle() {
        if (holder == null) return;
        holder.recycle();
    }

    @Override
    public final void bind(NativeAd ad) {
        if (holder == null) return;
        // Both checks are needed: style selects the branch, and the instanceof check guards the
        // cast to the holder whose contentImage is a RoundedCornerImageView.
        if (style == FeedAdUiStyle.OPERA_MINI_STYLE) {
            if (holder instanceof SmallImageMiniHolder) {
                SmallImageMiniHolder miniHolder = (SmallImageMiniHolder) holder;
                int width = ad.defaultWidth;
                // A width of zero or less leaves the image's inflated layout width unchanged; for
                // example, a defaultWidth of 240 sets it to 240 pixels.
                if (width > 0) {
                    ViewGroup.LayoutParams imageParams = miniHolder.contentImage.getLayoutParams();
                    imageParams.width = width;
                    miniHolder.contentImage.setLayoutParams(imageParams);
                    miniHolder.contentImage.requestLayout();
                }
                float radius = ad.aspectRatio;
                // a negative value keeps the image view's own corner radius
                if (!(radius < 0.0F)) {
                    // For example, 0 gives square corners, while -1 skips this assignment.
                    miniHolder.contentImage.cornerRadius = radius;
                }
            }
        }

        // Every style reaches this call once a holder exists, and the mini adjustments above are
        // already in place by then.
        holder.bind(ad);
    }

    @Override
    public final View createView(Context context, FeedAdUiStyle style) {
        this.style = style;
        if (style == FeedAdUiStyle.OPERA_NEWS_STYLE) {
            // The layout is inflated with no parent, so its root layout parameters are dropped and
            // the explicit MATCH_PARENT by WRAP_CONTENT parameters apply instead.
            View header = LayoutInflater.from(context).inflate(R.layout.adlayout_normal_news_head, null);
            LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            addView(header, headerParams);

            int contentRes = leftImage ? R.layout.adlayout_smallimage_news_content_left_image : R.layout.adlayout_smallimage_news_content;
            View content = LayoutInflater.from(context).inflate(contentRes, null);
            LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Anchors the content under the header container id, so the inflated header layout
            // must contain that id for the rule to place it.
            contentParams.addRule(RelativeLayout.BELOW, R.id.adx_ad_normal_header_container);
            addView(content, contentParams);

            // The holder receives this whole view, so its lookups find both the header views and
            // the content views.
            holder = new SmallImageNewsHolder(this);
        } else {
            int contentRes = leftImage ? R.layout.adlayout_smallimage_mini_content_left_image : R.layout.adlayout_smallimage_mini_content;
            View content = LayoutInflater.from(context).inflate(contentRes, null);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            addView(content, params);

            // The mini holder has no header lookups; all of its views come from the content
            // layout.
            holder = new SmallImageMiniHolder(this);
        }
        return this;
    }

    public SmallImageAdView(Context context) {
        super(context);
    }
}
