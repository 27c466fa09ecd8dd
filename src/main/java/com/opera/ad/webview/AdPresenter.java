package com.opera.ad.webview;

import android.content.Context;

import com.opera.ad.listener.Ad;
import com.opera.ad.listener.AdEventDispatcher;
import com.opera.ad.listener.AdLifecycle;
import com.opera.ad.listener.AdLoadListener;
import com.opera.ad.mraid.MraidViewListener;
import com.opera.ad.util.Lazy;
import com.opera.ad.util.ViewUtils;
import com.opera.ad.view.ContainerAdView;

/**
 * Presents an ad's markup in a web view and reports its load events. An MRAID view showing the
 * markup reports its expand and close here, handed on as expand and collapse.
 */
public class AdPresenter extends AdEventDispatcher implements AdLifecycle, MraidViewListener {
    public final AdContentHolder config;
    public final Ad ad;
    public final WebViewController.ExportWebViewController controller;
    public ContainerAdView adView;
    public Lazy<String> contentLoader;

    /**
     * The web view controller gets a load callback only when a load listener exists.
     */
    public AdPresenter(Context context,
                       Ad ad,
                       AdContentHolder config,
                       AdLoadListener listener) {
        super(listener);
        this.ad = ad;
        this.config = config;
        this.controller = new WebViewController.ExportWebViewController(context,
                listener != null ? new AdLoadCallback(this) : null);

        // Task type 3 runs once the processed markup is ready and either reports it loaded or
        // loads it.
        contentLoader = new AdMarkupLoader(this);
        Lazy.runWhenReady(contentLoader, new DelayedTask(3, this));
    }

    /**
     * Built only once; the context passed on later calls is ignored until destroy clears the view.
     */
    public final ContainerAdView getOrCreateView(Context context) {
        if (adView == null) {
            adView = new ContainerAdView(context, controller);
            adView.setAd(ad);
            adView.setAdEventListener(new AdEventForwarder(this));
            adView.setAdTrackersList(config.trackers);
            adView.setOmIdParams(config.omIdParams);
            adView.bindCreative(config.creativeType);
        }
        return adView;
    }

    /**
     * Dropping the reference means the next getOrCreateView builds a new view.
     */
    @Override
    public final void destroy() {
        if (adView != null) {
            adView.onDestroyView();
            adView = null;
        }
    }

    /**
     * Unlike destroy, this keeps the reference, so getOrCreateView returns the same view
     * afterwards.
     */
    @Override
    public final void release() {
        if (adView != null) {
            adView.release();
            ViewUtils.removeFromParent(adView);
        }
    }

    /**
     * MRAID markup was reported loaded when it was ready (DelayedTask type 3), so the page's load
     * is not reported again.
     */
    @Override
    public final void onLoaded() {
    }

    @Override
    public final boolean isExpandable() {
        return true;
    }

    @Override
    public final void onExpand() {
        notifyExpand();
    }

    @Override
    public final void onClose() {
        notifyCollapse();
    }
}
