/*
 * Satisfies the AdLifecycle contract with release and destroy calls that do nothing.
 */
package com.opera.ad.interScroller;

import com.opera.ad.listener.AdLifecycle;

public class InterScrollerAdController implements AdLifecycle {

    @Override
    public final void release() {

    }

    @Override
    public final void destroy() {

    }

}
