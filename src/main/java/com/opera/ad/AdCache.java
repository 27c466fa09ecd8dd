/*
 * Holds campaigns per placement in memory, counts how many are ready for a request, drops expired
 * ones, and hands out one matching campaign per pick. Freshness for non-video ads comes from
 * isFresh, while video ads count only once their creative is downloaded. pickAd runs removeExpired
 * first, trims cached videos across all placements down to 10, discards empty campaigns, then
 * removes and returns the first ready campaign of the requested format after sorting. The size
 * counter is shared state that each path removing a video campaign decrements.
 */
package com.opera.ad;

import com.opera.ad.entity.AdResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import unnamed.EntryComparator;

/**
 * Lists in adsByPlacement may be left empty by pickAd; a later removeExpired call for that
 * placement drops the empty list.
 */
class AdCache {
    public final HashMap<String, List<AdResponse.Campaign>> adsByPlacement = new HashMap<>();
    /**
     * Count of cached video campaigns, decremented whenever one leaves the lists; pickAd compares
     * it against the limit of 10 before scanning.
     */
    public int size;

    /**
     * Checks whether an ad is still fresh for a request.
     * @param ts is the request timestamp; the check is skipped when it is not positive
     */
    public static boolean isFresh(AdResponse.Campaign ad, long ts) {
        // A non-positive timestamp or a missing campaignSource skips the check, so the ad counts
        // as fresh.
        if (ts > 0L && ad.campaignSource != null) {
            long expiredTime = 10000L;
            // Differences of 10000 or more fail in either direction: with ts 50000, a source
            // timestamp of 45000 is fresh, but 40000 or 60000 is not.
            if (Math.abs(ad.campaignSource.timestamp - ts) >= expiredTime) return false;
        }
        return true;
    }

    /**
     * Returns a number of AD units which are ready to provide to clients
     * for given AD Unit with given AD format.
     */
    public final int countAvailable(AdInfo request) {
        List<AdResponse.Campaign> list = adsByPlacement.get(request.placement);
        if (list == null || list.isEmpty()) return 0;
        int count = 0;
        for (final AdResponse.Campaign ad : list) {
            boolean condition = false;
            // Only campaigns whose first bid has the requested format are counted; this method
            // reads the list but never removes anything.
            if (ad.getFirstBid().bidder == request.format) {
                if (ad.isVideo()) condition = ad.getFirstBid().creative.isDownloaded();
                else condition = isFresh(ad, request.timestamp);
            }
            count += condition ? 1 : 0;
        }
        return count;
    }

    /**
     * Removes old ads
     *
     * @param placement is a key of the map {@link AdCache#adsByPlacement}
     */
    public final void removeExpired(String placement) {
        List<AdResponse.Campaign> list = adsByPlacement.get(placement);
        if (list == null) return;
        final Iterator<AdResponse.Campaign> it = list.iterator();
        while (it.hasNext()) {
            AdResponse.Campaign r = it.next();
            // expiry is in seconds, compared against the current time
            if (System.currentTimeMillis() / 1000L >= r.timestamp) {
                r.toString();
                it.remove();
                // Only video campaigns are counted in size, so only they decrement it.
                if (r.isVideo()) size--;
                // The campaign is flagged skippable after removal so code still holding it can
                // tell it left the cache.
                r.skippable = true;
            }
        }
        // Dropping the empty list keeps get() returning null for placements with nothing cached.
        if (list.isEmpty()) adsByPlacement.remove(placement);
    }

    /**
     * Returns null when the placement has nothing cached, when no campaign has the requested
     * format, or when none of those passes its readiness check.
     */
    public final AdResponse.Campaign pickAd(AdInfo request) {
        String placement = request.placement;
        // Expired campaigns are removed first so they are never trimmed, counted or returned
        // below.
        removeExpired(placement);
        int limit = 10;

        List<AdResponse.Campaign> adList;
        // Remove the oldest video ADs when more than 10 are cached.
        {
            if (size > limit) {
                ArrayList<AdResponse.Campaign> allVideo = new ArrayList<>();
                // Collect video ADs
                for (Map.Entry<String, List<AdResponse.Campaign>> e : adsByPlacement.entrySet()) {
                    adList = e.getValue();
                    if (adList == null || adList.isEmpty()) continue;
                    for (AdResponse.Campaign r : adList) if (r.isVideo()) allVideo.add(r);
                }
                // Removes allVideo.size() - 10 campaigns; with 13 cached videos, the first 3 after
                // sorting are removed from whichever placement lists hold them.
                if (!allVideo.isEmpty() && (allVideo.size() - limit) > 0) {
                    Collections.sort(allVideo, new EntryComparator(1));
                    // Take the ads over the limit
                    ArrayList<AdResponse.Campaign> videoToRemove = new ArrayList<>();
                    for (int i = 0; i < (allVideo.size() - limit); i++)
                        videoToRemove.add(allVideo.get(i));
                    // Remove them
                    for (Map.Entry<String, List<AdResponse.Campaign>> e : adsByPlacement.entrySet()) {
                        adList = e.getValue();
                        for (AdResponse.Campaign campaign : videoToRemove)
                            if (adList != null && adList.contains(campaign)) {
                                // Each removed video decrements size once per list it is found in.
                                campaign.skippable = true;
                                adList.remove(campaign);
                                size--;
                            }
                    }
                }
            }
        }
        {
            List<AdResponse.Campaign> inner = this.adsByPlacement.get(placement);

            final int length = inner == null ? 0 : inner.size();
            if (length != 0) {
                final ArrayList<AdResponse.Campaign> unused = new ArrayList<>(length);
                // Empty campaigns are removed from this placement only, before format filtering,
                // and size is not changed here.
                for (final AdResponse.Campaign ad : inner) if (ad.isEmpty()) unused.add(ad);
                if (!unused.isEmpty()) {// Clean cache. Remove useless ads
                    inner.removeAll(unused);
                }
            }
        }
        final List<AdResponse.Campaign> list = this.adsByPlacement.get(placement);

        if (list == null || list.isEmpty()) return null;
        // Leave only interesting ADs
        {
            final ArrayList<AdResponse.Campaign> byFormat = new ArrayList<>(list.size());
            for (final AdResponse.Campaign e : list) {
                if (e.getFirstBid().bidder == request.format) byFormat.add(e);
            }
            if (byFormat.isEmpty()) return null; // no appropriate ADs
            // Campaigns are tried in the comparator's order, and the first one that passes its
            // check is returned.
            Collections.sort(byFormat, new EntryComparator(0));
            AdResponse.Campaign adsDefinition = null;
            for (final AdResponse.Campaign e : byFormat) {

                // Non-video campaigns need isFresh; video campaigns must be non-empty and have a
                // downloaded creative.
                adsDefinition = (!e.isVideo())
                        ? (isFresh(e, request.timestamp)) ? e : null
                        : (!e.isEmpty()) && e.getFirstBid().creative.isDownloaded() ? e : null;

                if (adsDefinition != null) break;
            }
            // The picked campaign leaves the cache, so each campaign is returned at most once.
            if (adsDefinition != null) list.remove(adsDefinition);
            if (list.isEmpty()) adsByPlacement.remove(placement);
            if (adsDefinition != null && adsDefinition.isVideo()) size--;
            Objects.toString(adsDefinition);
            return adsDefinition;
        }
    }
}
