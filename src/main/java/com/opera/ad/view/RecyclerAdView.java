/*
 * Ad view whose content is an AdRecyclerView that fills the layout. It keeps no extra state,
 * releases nothing and reports itself as not viewable, so the base first-stage impression path
 * applies.
 */
package com.opera.ad.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class RecyclerAdView extends AbstractAdView {
    public AdRecyclerView contentRecycler;

    @Override
    public final void onDestroyView() {

    }

    @Override
    public final void releaseContent() {

    }

    public RecyclerAdView(Context context) {
        super(context, null);
    }

    @Override
    public View getContentView() {
        contentRecycler = new AdRecyclerView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(contentRecycler, layoutParams);
        return contentRecycler;
    }

    @Override
    public final boolean isViewable() {
        return false;
    }
}
