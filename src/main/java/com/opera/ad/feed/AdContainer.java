/*
 * A FrameLayout that only carries a content layout and its NativeAd in public fields; nothing here
 * sets or reads them.
 */
package com.opera.ad.feed;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.opera.ad.NativeAd;

public class AdContainer extends FrameLayout {

    public RelativeLayout contentLayout;
    public NativeAd nativeAd;

    public AdContainer(Context context) {
        super(context, null, -1);
    }
}
