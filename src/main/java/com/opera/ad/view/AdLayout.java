/*
 * Base FrameLayout for ad views that implements the ad lifecycle and requires subclasses to accept
 * a lifecycle listener.
 */
package com.opera.ad.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.opera.ad.listener.AdLifecycle;
import com.opera.ad.listener.AdLifecycleListener;

public abstract class AdLayout extends FrameLayout implements AdLifecycle {

    /**
     * The int argument is ignored; the layout is built with no attributes and style 0.
     */
    public AdLayout(Context context, int i) {
        super(context, null, 0);
    }

    abstract public void setAdEventListener(AdLifecycleListener adLifecycleListener);

}
