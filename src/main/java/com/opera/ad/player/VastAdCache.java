/*
 * Process-wide map from each VastAd to the VastAdView that loads it, so loading can begin before
 * the caller is ready to show the ad. load builds the view, stores it and starts a companion-ads
 * request for the ad's XML. take later removes the view and hands it the caller's listeners,
 * replaying any load result that arrived before them. Results that arrive after take reach those
 * listeners through the view's VastEventListener.
 */
package com.opera.ad.player;

import android.content.Context;
import android.view.ViewGroup;

import com.opera.ad.AdError;
import com.opera.ad.entity.VastAd;
import com.opera.ad.listener.AdLoadListener;

import java.util.HashMap;
import java.util.UUID;

import unnamed.AdUrls;
import unnamed.AdMessage;
import unnamed.CompanionsFetchTask;
import unnamed.AdDisplayContainer;
import unnamed.ErrorCode;
import unnamed.CompanionsData;
import unnamed.ViewContainerInfo;
import unnamed.AdErrorData;
import unnamed.ErrorType;
import unnamed.CuePointsHolder;

public final class VastAdCache {
    /**
     * Raw map keyed by VastAd; an entry lives from load until take removes it, so a second take
     * for the same ad returns null.
     */
    public final HashMap cache = new HashMap();

    public final VastAdView take(final VastAd vastAd,
                                  final AdListeners adListeners) {
        final VastAdView adView = (VastAdView) cache.remove(vastAd);
        // While listeners were null, outcomes were only recorded on the view; this replays them
        // once, when listeners are first set.
        if (adView != null && adView.listeners == null) {
            adView.listeners = adListeners;
            // Ready means the response already arrived (no pending token and a media URI), so
            // onLoaded is replayed.
            if (adView.isReady()) {
                final AdLoadListener loadListener = adView.listeners.loadListener;
                if (loadListener != null) {
                    loadListener.onLoaded();
                }
            } else {
                final AdError error = adView.error;
                // Only these two errors are replayed; while the load is still pending, error is
                // null and nothing is sent, leaving VastEventListener to report the result later.
                if (error == AdError.VAST_FAILED_TO_DOWNLOAD_VIDEO || error == AdError.NO_SUITABLE_AD) {
                    final AdLoadListener loadListener2 = adView.listeners.loadListener;
                    if (loadListener2 != null) {
                        loadListener2.onFailed(error);
                    }
                }
            }
        }
        return adView;
    }

    public final void load(final Context context,
                            final VastAd vastAd,
                            final boolean userInteractionEnabled) {
        // The view is stored before any check below, so take finds it even when the request fails
        // right away.
        final VastAdView adView = new VastAdView(context, userInteractionEnabled);
        cache.put(vastAd, adView);
        // A freshly built view has no token and gets a loader in its constructor, so this guard
        // passes for every view built here.
        if (adView.loadToken == null && adView.adLoader != null) {
            final CompanionsData companionsData = new CompanionsData();
            final boolean linear = vastAd.linear;
            final String xml = vastAd.xml;
            // Linear ads carry a tag URL to fetch; other ads carry the VAST response inline.
            if (linear) {
                companionsData.tagUrl = xml;
            } else {
                companionsData.response = xml;
            }
            companionsData.requestType = 2;
            companionsData.loadTimeout = 8000.0f;
            // A new object for each request; VastEventListener.onAdsLoaded compares it by
            // reference with loadToken, so a response to an older or cancelled request is ignored.
            final Object tag = new Object();
            adView.loadToken = tag;
            // loadTimeout is used in milliseconds: the float 8000 becomes the 8000 ms delay of the
            // timeout task posted below.
            companionsData.requestToken = tag;
            // A load that has not ended within its timeout fails (TimeoutTask).
            adView.handler.postDelayed(adView.timeoutTask, (long) companionsData.loadTimeout);
            final CuePointsHolder adLoader = adView.adLoader;
            final String token = UUID.randomUUID().toString();
            final ErrorCode error = ErrorCode.INVALID_ARGUMENTS;
            final ErrorType load = ErrorType.LOAD;
            final AdDisplayContainer displayContainer = adLoader.displayContainer;
            // The checks below dispatch LOAD errors through the loader's error dispatcher; the
            // view's VastEventListener is registered there, and its onAdError removes the timeout
            // already posted.
            if (displayContainer == null) {
                final String noContainerErrorMessage = "Ad display container must be provided.";
                adLoader.errorDispatcher.dispatch(new AdMessage(new AdErrorData(load, error, noContainerErrorMessage)));
                return;
            }
            if (displayContainer.getContainer() == null) {
                final String noContentContainerErrorMessage = "Ad display container must have a UI container.";
                adLoader.errorDispatcher.dispatch(new AdMessage(new AdErrorData(load, error, noContentContainerErrorMessage)));
                return;
            }
            final String url = companionsData.tagUrl;
            final int mode = AdUrls.MODE;
            // Fails only when both the tag URL and the inline response are null or empty; either
            // one is enough.
            if (url == null || url.isEmpty()) {
                final String contentUrl = companionsData.response;
                if (contentUrl == null || contentUrl.isEmpty()) {
                    final String nullUrlErrorMessage = "Ad tag url must non-null and non empty.";
                    adLoader.errorDispatcher.dispatch(new AdMessage(new AdErrorData(load, error, nullUrlErrorMessage)));
                    return;
                }
            }
            // Container info is created once, from the container and the loader's context, and
            // reused by later requests.
            if (displayContainer.getContainerInfo() == null) {
                final ViewGroup b = displayContainer.getContainer();
                final Context a = adLoader.context;
                displayContainer.setContainerInfo(new ViewContainerInfo(a, b));
            }
            // The three maps are keyed by the same random token, which links this request's data,
            // handle and container.
            adLoader.requests.put(token, companionsData);
            adLoader.sessionManager.handles.put(token, adLoader.handle);
            adLoader.sessionManager.displayContainers.put(token, displayContainer);
            new CompanionsFetchTask(adLoader, companionsData, token)
                    .execute(new String[]{companionsData.tagUrl});
        }
    }

    /**
     * Single shared instance; the constructor is private.
     */
    public static final VastAdCache INSTANCE;

    private VastAdCache() {
    }

    static {
        INSTANCE = new VastAdCache();
    }
}
