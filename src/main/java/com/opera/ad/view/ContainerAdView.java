/*
 * Shows a web view supplied by a WebViewController as the ad content, sized to fill this frame.
 * The constructor adds the given controller's web view. getContentView builds a standard
 * controller when none is held. onDestroyView destroys the controller and clears it, so a later
 * getContentView builds a new one. isViewable fires the IMPRESSION trackers only once
 * impressionShown is set, and otherwise records the request in pendingImpression. releaseContent
 * pauses the controller, clears both flags and finishes the AdTracker.
 */
package com.opera.ad.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.opera.ad.TrackingEvent;
import com.opera.ad.omid.AdTracker;
import com.opera.ad.webview.WebViewController;

import unnamed.ButtonActionListener;

public class ContainerAdView extends AbstractAdView implements AbstractAdView.TouchUpListener {

    public static final int DEFAULT_TYPE = 0;
    public WebViewController container;
    /**
     * Both flags are cleared together by releaseContent; impressionShown decides whether
     * isViewable fires now or only marks pendingImpression.
     */
    public boolean pendingImpression, impressionShown;

    public ContainerAdView(Context context, WebViewController.ExportWebViewController container) {
        super(context, container.getWebView());
        setTouchUpListener(this);
        this.container = container;
        container.setAttachListener(new ButtonActionListener(this, 1));
        addView(this.container.getWebView(), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setAdContainer(this.container.getWebView());
    }

    @Override
    public void releaseContent() {
        if (container != null) container.pause();
        // Resetting both means the next isViewable after a release defers again instead of firing
        // at once.
        pendingImpression = impressionShown = false;
        AdTracker adTracker = viewTracker;
        if (adTracker != null) {
            adTracker.finish();
        }
    }

    @Override
    public boolean isViewable() {
        if (impressionShown) {
            fireTrackers(TrackingEvent.IMPRESSION);
        } else {
            pendingImpression = true;
        }
        // Returns true whether the impression fired or was only marked pending.
        return true;
    }

    @Override
    public View getContentView() {
        // The container is null after onDestroyView, so this builds a fresh controller and adds
        // its web view again rather than returning a destroyed one.
        if (container == null) {
            container = new WebViewController.StandardWebViewController(context,
                    new ButtonActionListener(this, 0));
            addView(container.getWebView(), new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        return container.getWebView();
    }

    @Override
    public void onDestroyView() {
        if (container != null) {
            container.destroy();
            // Cleared so releaseContent skips pause and getContentView builds a replacement.
            container = null;
        }
    }

}
