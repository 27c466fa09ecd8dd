package com.opera.ad;

import android.view.View;

import com.opera.ad.view.AbstractAdView;

/**
 * Type of {@link AbstractAdView} without content of its own: the container itself is the content view.
 */
public class SmallBannerContainer extends AbstractAdView {

    protected SmallBannerContainer() {
        super(null, null);
    }

    @Override
    public final void releaseContent() {

    }

    @Override
    public final boolean isViewable() {
        return false; // display banner container has no logic with the viewable
    }

    @Override
    public View getContentView() {
        return this;
    }

    @Override
    public final void onDestroyView() {

    }
}
