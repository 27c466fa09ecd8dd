/*
 * Shows a native ad inside a news card and lays out the card according to the ad's creative type.
 * inflateContent fills the content stub once, and bind then sets the visibility and size of the
 * media, title, info, call-to-action and interstitial views for the creative type. Only the
 * interstitial and default branches go on to bindContent. registerAd and unregisterAd keep
 * attachCount on the ad item in step, calling q() when the ad is registered again while still
 * attached and on its last unregister. recycle cancels the interstitial image load before the
 * superclass runs its own recycle.
 */
package unnamed;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.opera.ad.CreativeType;
import com.opera.ad.MediaView;
import com.opera.ad.NativeAd;
import com.opera.app.custom_views.ExtraClickImageView;
import com.opera.app.newslite.R;

import java.util.ArrayList;
import java.util.Arrays;

public final class NewsAdViewHolder extends AdCardViewHolder {
    public final MediaView mediaView;
    public final boolean isNewsCard;
    public final View infoView;
    public final ExtraClickImageView interstitialImage;

    public NewsAdViewHolder(View view, boolean isNewsCard) {
        super(view);
        this.mediaView = view.findViewById(R.id.ad_image);
        this.isNewsCard = isNewsCard;
        // Unlike mediaView, which is looked up in the view passed in, these two are looked up
        // under cardView.
        this.infoView = cardView.findViewById(R.id.ad_info);
        this.interstitialImage = cardView.findViewById(R.id.ad_interstitial_image);
    }

    @Override
    public final void inflateContent() {
        final int layoutResId = R.layout.news_adx_native_ad;
        ViewStub viewStub = (ViewStub) cardView.findViewById(R.id.ad_content_stub);
        // Once the stub has been inflated it is replaced by its layout, and the null check makes
        // later calls do nothing.
        if (viewStub != null) {
            viewStub.setLayoutResource(layoutResId);
            viewStub.inflate();
        }
    }

    @Override
    public final void bind(AdLayoutConfig layoutConfig, AdItem adItem, AdSize adSize, AdClickListener clickListener) {
        super.bind(layoutConfig, adItem, adSize, clickListener);
        NativeAd nativeAd = ((NativeAdItem) adItem).nativeAd;
        if (nativeAd != null) {
            // News cards store false here, and any other card stores true.
            nativeAd.O = !this.isNewsCard;
        }
        AdConfig config = AppServices.getWorkerService().getAnalytics().adConfig;
        boolean isAgofAd = config != null && adItem.matches(config.agofFilter);
        // Needs a medium-rectangle layout plus either a BIG size or a filter match; for example, a
        // SMALL ad that matches the filter in a MEDIUM_RECTANGLE layout still counts.
        boolean is300x250Ad =
            (adSize == AdSize.BIG || isAgofAd)
            && layoutConfig.getType() == AdLayoutType.MEDIUM_RECTANGLE;

        View v = cardView;
        v.getContext();
        MediaView mediaView = this.mediaView;
        View titleView = this.titleView;
        View infoView = this.infoView;
        View ctaButton = this.ctaButton;
        ExtraClickImageView interstitialImage = this.interstitialImage;
        // HTML display creatives hide every text and button view and show only the media view,
        // sized from the 300x250 dimensions or from the small dimensions.
        if (nativeAd != null && nativeAd.d() == CreativeType.DISPLAY_HTML_300x250) {
            View[] hideViews = {infoView, titleView, interstitialImage, ctaButton};
            for (View hideView : hideViews) {
                if (hideView != null) {
                    hideView.setVisibility(View.GONE);
                }
            }

            ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
            Resources r = v.getContext().getResources();
            layoutParams.width = r.getDimensionPixelSize(
                is300x250Ad ? R.dimen.news_ad_300x250_image_width : R.dimen.news_ad_small_image_width);
            layoutParams.height = r.getDimensionPixelSize(
                is300x250Ad ? R.dimen.news_ad_300x250_image_height : R.dimen.news_ad_small_image_height);
            // How the view is centered depends on the parent's LayoutParams class; any other class
            // leaves the view where it is.
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL,
                    RelativeLayout.TRUE);
            } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_HORIZONTAL;
            } else if (layoutParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_HORIZONTAL;
            }
            mediaView.setLayoutParams(layoutParams);
            mediaView.setVisibility(View.VISIBLE);

            View commonView = v.findViewById(R.id.ad_common_root);
            if (commonView != null) {
                int padding = r.getDimensionPixelSize(R.dimen.news_ad_card_padding);
                commonView.setPadding(padding, padding, padding, padding);
            }
        } else if (nativeAd != null && (nativeAd.d() == CreativeType.NATIVE_NEWSFLOW_1_IMAGE
            || nativeAd.d() == CreativeType.NATIVE_NEWSFLOW_3_IMAGES)) {
            View[] hideViews = {infoView, titleView, interstitialImage, ctaButton};
            for (View hideView : hideViews) {
                if (hideView != null) {
                    hideView.setVisibility(View.GONE);
                }
            }

            ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mediaView.setLayoutParams(layoutParams);

            View commonView = v.findViewById(R.id.ad_common_root);
            if (commonView != null) {
                commonView.setPadding(0, 0, 0, 0);
                layoutParams = commonView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                commonView.setLayoutParams(layoutParams);
            }

        } else if (
            (nativeAd != null && nativeAd.d() == CreativeType.POLL) ||
            (nativeAd != null && nativeAd.d() == CreativeType.LEADS) ||
            (nativeAd != null && (nativeAd.d() == CreativeType.SURVEY_SINGLE_CHOICE ||
                nativeAd.d() == CreativeType.SURVEY_MULTIPLE_CHOICE ||
                nativeAd.d() == CreativeType.SURVEY_FEW_QUESTIONS))) {
            // Poll, leads and survey ads keep their layout as it is
        } else if (nativeAd != null
            && nativeAd.d() == CreativeType.NATIVE_INTERSTITIAL) {
            ctaButton.setVisibility(View.GONE);
            if (interstitialImage != null) {
                interstitialImage.setVisibility(View.VISIBLE);

                // Fill the screen height minus the status bar
                ViewGroup.LayoutParams layoutParams = interstitialImage.getLayoutParams();
                // For example, a 2000 px screen with a 63 px system status-bar dimension gives a
                // height of 1937 px; without that dimension, 24 dp is subtracted instead.
                int screenHeight = ConfigHolder.getScreenHeight();
                int densityDpi = ScreenMetrics.densityDpi;
                Resources r = AppServices.getResources();
                int statusBarId = r.getIdentifier("status_bar_height", "dimen", "android");
                layoutParams.height = screenHeight
                    - (statusBarId > 0 ? r.getDimensionPixelSize(statusBarId) : (int) ConfigHolder.dpToPx(24.0F));
                interstitialImage.setLayoutParams(layoutParams);

                // The image is requested only when the URL is non-empty, and it is fitted to the
                // view's bounds before it is loaded into it.
                if (!TextUtils.isEmpty(nativeAd.g_2)) {
                    ImageRequest request = AppServices.getSession().load(nativeAd.g_2);
                    request.fit();
                    request.into(interstitialImage, null);
                }
            }
            // Only this branch and the default branch pass the ad on to bindContent; the HTML,
            // newsflow, poll, leads and survey branches do not.
            bindContent(adItem, adSize, clickListener);
        } else {
            // Media is full width unless the size is SMALL and the ad is not a 300x250 one; a
            // SMALL ad gets the small width and height.
            boolean isShowMedia = is300x250Ad || adSize != AdSize.SMALL;

            // Views that the other branches hide are made visible again here, so a holder bound
            // earlier to another creative type shows its full layout.
            if (infoView != null) {
                infoView.setVisibility(View.VISIBLE);
            }
            if (titleView != null) {
                titleView.setVisibility(View.VISIBLE);
            }
            // The call-to-action stays visible when there is no native ad or when x is set.
            if (nativeAd != null && !nativeAd.x) {
                ctaButton.setVisibility(View.GONE);
            } else {
                ctaButton.setVisibility(View.VISIBLE);
            }
            if (interstitialImage != null) {
                interstitialImage.setVisibility(View.GONE);
            }

            ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
            Resources r = v.getContext().getResources();
            layoutParams.width = isShowMedia
                ? ViewGroup.LayoutParams.MATCH_PARENT
                : r.getDimensionPixelSize(R.dimen.news_ad_small_image_width);
            layoutParams.height = r.getDimensionPixelSize(isShowMedia
                ? R.dimen.news_ad_image_height
                : R.dimen.news_ad_small_image_height);
            mediaView.setLayoutParams(layoutParams);
            mediaView.setVisibility(View.VISIBLE);

            View commonView = v.findViewById(R.id.ad_common_root);
            if (commonView != null) {
                int padding = r.getDimensionPixelSize(R.dimen.news_ad_card_padding);
                commonView.setPadding(padding, padding, padding, padding);
            }

            bindContent(adItem, adSize, clickListener);
        }
    }

    @Override
    public final void recycle() {
        ExtraClickImageView interstitialImage = this.interstitialImage;
        if (interstitialImage != null) {
            // Any image request that bind started for the interstitial view is cancelled before
            // the superclass recycle runs.
            AppServices.getSession().cancelRequest(interstitialImage);
        }
        super.recycle();
    }

    @Override
    public final void registerAd(AdItem adItem) {
        NativeAdItem admobAd = (NativeAdItem) adItem;
        NativeAd nativeAd = admobAd.nativeAd;

        if (nativeAd != null) {
            // With attachCount 0, registering only raises the count to 1; registering again while
            // it is 1 calls q() first and then raises it to 2.
            if (admobAd.attachCount >= 1) {
                nativeAd.q();
            }
            ++admobAd.attachCount;

            nativeAd.K = cardView;

            final View[] clickableViews =
                {this.iconView, this.bodyView, null, this.titleView, this.interstitialImage};
            nativeAd.J = new ArrayList<>(5);
            nativeAd.J.addAll(Arrays.asList(clickableViews));

            nativeAd.L = this.ctaButton;
            nativeAd.h(this.mediaView);
        }
    }

    @Override
    public final void unregisterAd(AdItem adItem) {
        NativeAdItem admobAd = (NativeAdItem) adItem;
        NativeAd nativeAd = admobAd.nativeAd;

        if (nativeAd != null) {
            // q() runs when attachCount is 1 or less, that is, on the last unregister. For
            // example, 2 drops to 1 without it, and 1 calls it and drops to 0. At 0 it is called
            // again and the count stays at 0.
            if (admobAd.attachCount <= 1) {
                nativeAd.q();
            }
            if (admobAd.attachCount > 0) {
                --admobAd.attachCount;
            }
        }
    }
}
