/*
 * Minimal ad view that is its own content view and has nothing to release or destroy; the base
 * class skips root click binding for it.
 */
package com.opera.ad.view;

import android.content.Context;
import android.view.View;

public class PlainAdView extends AbstractAdView {
    public PlainAdView(Context context) {
        super(context, null);
    }

    @Override
    public final void onDestroyView() {
    }

    @Override
    public final void releaseContent() {
    }

    @Override
    public final boolean isViewable() {
        return false;
    }

    @Override
    public View getContentView() {
        return this;
    }
}
