package com.opera.ad.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.opera.ad.feed.AdContainer;

/**
 * Management of the {@link AdContainer}.
 */
public class FeedAdView extends AbstractAdView {
    public AdContainer feedView;

    public FeedAdView(final Context context) {
        super(context, null);
    }

    @Override
    public final void onDestroyView() {
    }

    @Override
    public final void releaseContent() {
        // feedView is always set, because the constructor passes no container and getContentView
        // runs. The cast requires the layout to be a feed.base.FeedAdView.
        RelativeLayout contentLayout = feedView.contentLayout;
        if (contentLayout != null) {
            ((com.opera.ad.feed.base.FeedAdView) contentLayout).recycle();
        }
    }

    @Override
    public View getContentView() {
        feedView = new AdContainer(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        addView(feedView, layoutParams);
        return feedView;
    }

    @Override
    public final boolean isViewable() {
        return false;
    }
}
