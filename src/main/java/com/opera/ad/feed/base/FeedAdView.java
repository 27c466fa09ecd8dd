package com.opera.ad.feed.base;

import android.content.Context;
import android.view.View;

import com.opera.ad.NativeAd;
import com.opera.ad.feed.FeedAdUiStyle;

/**
 * Contract for feed ad views: createView builds the holder, and in both implementations bind and
 * recycle do nothing until it has run.
 */
public interface FeedAdView {

    /**
     * Bind data to view, after create view or recycle view, data will not be bounded.
     *
     * @param ad NativeAd objects that will be bind
     */
    void bind(NativeAd ad);

    /** Detach ad data binding to view if necessary */
    void recycle();

    /**
     * Create UI view for ad.
     *
     * @param context Context
     * @param style OPERA_MINI_STYLE or OPERA_NEWS_STYLE
     * @return Android View instance
     */
    View createView(Context context, FeedAdUiStyle style);
}
