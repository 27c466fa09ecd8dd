/*
 * Holds three callbacks in one class, chosen by the interface method called and by kind, with
 * first and second carrying the captured values. apply tests campaigns against an AdCache and
 * AdInfo pair. accept with kind 0 prepares a loaded campaign by scheduling its video download,
 * clearing creative cache and handling its VAST ad, and any other kind enqueues a NetRequest built
 * from a url, a callback and the accepted string.
 */
package com.opera.ad;

import com.opera.ad.entity.AdResponse.AdSlot;
import com.opera.ad.entity.AdResponse.Bid;
import com.opera.ad.entity.AdResponse.Campaign;
import com.opera.ad.entity.AdResponse.Creative;
import com.opera.ad.TrackingEvent;
import com.opera.ad.request.NetRequest;
import com.opera.ad.request.callback.Callback;
import com.opera.ad.request.worker.Dispatcher;
import com.opera.ad.util.AdUtils;
import com.opera.ad.util.AppExecutors;
import com.opera.ad.util.Mapper;
import com.opera.ad.util.Receiver;
import com.opera.ad.player.VastAdCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import unnamed.TaskCallback;
import unnamed.TaskRunnable;

public final class PairConsumer implements Receiver, Mapper {
    /**
     * Read only by accept, where 0 picks the campaign branch and anything else the network branch;
     * apply ignores it.
     */
    public final int kind;
    /**
     * The types of first and second depend on kind and on the method used; the casts below throw
     * ClassCastException when they don't match.
     */
    public final Object first;
    public final Object second;

    public PairConsumer(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply(Object o) {
        AdCache adCache = (AdCache) first;
        AdInfo loadResult = (AdInfo) second;
        Campaign campaign = (Campaign) o;
        return campaign.getFirstBid().bidder == loadResult.format
                && (campaign.isVideo() ? campaign.getFirstBid().creative.isDownloaded() : AdCache.isFresh(campaign, loadResult.timestamp)) ? 1 : 0;
    }

    @Override
    public final void accept(Object item) {
        int k = kind;
        Object s = second;
        Object f = first;
        switch (k) {
            case 0:
                ListLoadCallback loadTask = (ListLoadCallback) f;
                AdInfo ad = (AdInfo) s;
                Campaign campaign = (Campaign) item;
                if (campaign.isVideo()) {
                    EventReporter adManager = OperaAdSdk.InstanceHolder.INSTANCE.adManager;
                    Bid bid = campaign.getFirstBid();
                    Collection s2 = bid.trackers;
                    // Copies only trackers whose settings equal VIDEO_LOAD, keeping their order,
                    // so the first of them can be taken below.
                    Collection dest = new ArrayList(s2.size());
                    for (Iterator i = s2.iterator(); i.hasNext(); ) {
                        Object it = i.next();
                        AdSlot e = (AdSlot) it;
                        if (e.settings == TrackingEvent.VIDEO_LOAD) {
                            dest.add(it);
                        }
                    }
                    Collection<AdSlot> trackers = dest;
                    // The URLs come from the first VIDEO_LOAD tracker only, and are null when
                    // there is none.
                    List<String> video_load_progress = trackers.isEmpty() ? null : trackers.iterator().next().ads;

                    Creative creative = bid.creative;
                    String videoUrl = creative.playableUrl;

                    if (videoUrl != null) {
                        // The cache key is the file name taken from the video URL, or the
                        // creative's image URL when no file name can be derived.
                        String cacheKey = AdUtils.getFileNameFromUrl(videoUrl);
                        cacheKey = cacheKey ==  null ? creative.imageUrl : cacheKey;

                        // ProfileListener gets the reporter, the creative and the load-progress
                        // URLs and is wrapped in the task callback, which is posted to
                        // AppExecutors under cacheKey.
                        Dispatcher dispatcher = Dispatcher.getInstance();
                        ProfileListener profileListener = new ProfileListener(adManager, creative, video_load_progress);
                        TaskCallback callback = new TaskCallback(dispatcher, videoUrl, profileListener, 5);
                        AppExecutors.INSTANCE.post(new TaskRunnable(cacheKey, 9, callback));
                    }
                }
                // Runs for every campaign, video or not, after any download has been scheduled.
                campaign.getFirstBid().creative.clearCache();
                if (campaign.getFirstBid().creative.vastAd != null) {
                    // With a positive ad timestamp only the listener flag is set; with zero or
                    // less the VAST ad is loaded into VastAdCache using the listener's context.
                    if (ad.timestamp > 0) {
                        loadTask.listener.vastLoaded = true;
                    } else {
                        VastAdCache.INSTANCE.load(loadTask.listener.context, campaign.getFirstBid().creative.vastAd, false);
                    }
                }
                break;
            default:
                // Network branch: first is the url, second the callback, and the accepted item is
                // the string passed to NetRequest as its data.
                String url = (String) f;
                Callback callback = (Callback) s;
                String data = (String) item;
                Dispatcher.getInstance().enqueue(new NetRequest(url, data, callback));
                break;
        }
    }
}
