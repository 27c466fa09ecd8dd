/*
 * Turns the ad server's reply to a fetch into a LoadResult for the caller. onFailure wraps the
 * failure message in an AdError. onSuccess parses the JSON into an AdResponse and copies its fetch
 * configuration into the shared SdkConfig. It then chooses an error or success, dispatches
 * campaigns for further handling, stores qualifying campaigns per placement in the SDK's AdCache
 * and delivers either a picked campaign or the error. Both paths of onSuccess end in a single
 * deliver call.
 */
package com.opera.ad;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.opera.ad.entity.AdResponse;
import com.opera.ad.request.callback.Callback;
import com.opera.ad.util.AdListParser;
import com.opera.ad.util.AdUtils;
import com.opera.ad.util.Broadcaster;
import com.opera.ad.util.OperaUrlChecker;
import com.opera.ad.util.ResultCallback;
import com.opera.ad.util.SdkConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ties one fetch to its caller: fetcher supplies the context and listener, request supplies the ad
 * format and placement, and callback receives the single result.
 */
class FetchCallback implements Callback<String> {
    public final AdFetcher fetcher;
    public final AdInfo request;
    public final ResultCallback callback;

    public FetchCallback(AdFetcher fetcher,
                         AdInfo request,
                         ResultCallback callback) {
        this.fetcher = fetcher;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void onFailure(final String reason) {
        // A failure never carries a campaign; the message alone decides the AdError.
        AdRequestHandler.LoadResult result = new AdRequestHandler.LoadResult(null,
                                                                             AdError.fromMessage(
                                                                                     reason));
        callback.deliver(result);
    }

    @Override
    public final void onSuccess(String json) {
        AdInfo request = this.request;
        AdFetcher fetcher = this.fetcher;
        AdResponse response;
        try {
            JSONObject object = new JSONObject(json);
            object.optString("sessionId");
            // optInt returns 0 when the key is missing, and 0 is treated below as a successful
            // status.
            int statusCode = object.optInt("statusCode");
            object.optString("message");
            long expireTimestamp = object.optLong("expireTimestamp");
            JSONArray ads = object.optJSONArray("ads");
            ArrayList<AdResponse.Campaign> campaigns;
            // A missing or empty ads array leaves campaigns null, which later leads to
            // NO_SUITABLE_AD.
            if (ads != null && ads.length() > 0) {
                campaigns = new ArrayList<>(ads.length());
                for (int i = 0; i < ads.length(); i++) {
                    JSONObject ad = ads.getJSONObject(i);
                    String typeName = ad.optString("creativeType");
                    // Unknown creativeType strings map to ILLEGAL. A campaign is kept only if the
                    // request's format supports the resolved type and it has a non-empty adParts
                    // array.
                    CreativeType type = CreativeType.ILLEGAL;
                    for (CreativeType candidate : CreativeType.values()) {
                        if (candidate.type.equals(typeName)) {
                            type = candidate;
                            break;
                        }
                    }
                    if (request.format.supports(type)) {
                        JSONArray parts = ad.optJSONArray("adParts");
                        if (parts != null && parts.length() > 0) {
                            ArrayList<AdResponse.Bid> bids = AdListParser.parseAds(parts, request.format);
                            // Every campaign shares the response-level expireTimestamp, which the
                            // expiry check below compares against the current time in seconds.
                            campaigns.add(new AdResponse.Campaign(type, bids, expireTimestamp, request));
                        }
                    }
                }
            } else {
                campaigns = null;
            }
            JSONObject fetchConfig = object.optJSONObject("fetchConfig");
            AdResponse.AdConfig config;
            if (fetchConfig != null) {
                // optInt gives 0 for missing counts; the checks below ignore values under 1.
                int requestCount = fetchConfig.optInt("reqNum");
                int minCacheCount = fetchConfig.optInt("minAdNumInCache");
                int autoPlayMode = fetchConfig.optInt("videoAutoPlayFlag");
                boolean clickOnEntireAd = fetchConfig.optBoolean("acceptsClickOnEntireAd", false);
                String serverUrl = fetchConfig.optString("updatedAdServerUrl");
                config = new AdResponse.AdConfig(requestCount, minCacheCount, autoPlayMode, clickOnEntireAd, serverUrl);
            } else {
                config = null;
            }
            response = new AdResponse(statusCode, campaigns, config);
        } catch (JSONException e) {
            e.getMessage();
            // Malformed JSON, including an ads entry that is not an object, leaves response null
            // and ends in AdError.UNKNOWN.
            response = null;
        }

        // apply the server side fetch configuration
        if (response != null) {
            AdResponse.AdConfig config = response.placement;
            if (config != null) {
                int requestCount = config.priority;
                // Counts below 1 keep the current SdkConfig values, so a fetchConfig without
                // reqNum or minAdNumInCache changes neither; clickOnEntireAd, by contrast, is
                // overwritten every time.
                if (requestCount >= 1) {
                    SdkConfig.requestAdCount = requestCount;
                }
                int minCacheCount = config.frequency;
                if (minCacheCount >= 1) {
                    SdkConfig.minAdsInCache = minCacheCount;
                }
                SdkConfig.clickOnEntireAd = config.enabled;
                String serverUrl = config.label;
                // The server URL is replaced only by a network URL that passes the URL checker and
                // differs from the current one; AdFetcher builds the next request URL from it.
                if (URLUtil.isNetworkUrl(serverUrl) && OperaUrlChecker.isOperaUrl(serverUrl)
                        && !TextUtils.equals(SdkConfig.serverUrl, serverUrl)) {
                    SdkConfig.serverUrl = serverUrl;
                }
            }
        }

        AdFetcher.FetchListener listener = fetcher.listener;
        AdError error;
        if (response == null) {
            error = AdError.UNKNOWN;
        } else {
            int statusCode = response.totalCount;
            // A non-zero statusCode becomes an error from AdError.fromCode even if campaigns were
            // parsed; only status 0 goes on to filtering.
            if (statusCode != 0) {
                error = AdError.fromCode(statusCode);
            } else {
                error = AdError.NO_SUITABLE_AD;
                List<AdResponse.Campaign> creatives = response.creatives;
                if (creatives != null && !creatives.isEmpty()) {
                    // Collects campaigns that have an installed package, are rejected by the
                    // listener, or are expired or skippable; one campaign can be added more than
                    // once. Empty campaigns are always added.
                    List<AdResponse.Campaign> filtered = new ArrayList<>(); // filtered campaigns
                    for (AdResponse.Campaign campaign : creatives) {
                        boolean drop = true;
                        if (!campaign.isEmpty()) {
                            boolean installed = false;
                            for (AdResponse.Bid bid : campaign.bids) {
                                // The bid's error string is checked as a package name; if that
                                // package is installed, the discard URLs of the first DISCARD slot
                                // that has a URL list are reported.
                                if (!TextUtils.isEmpty(bid.error)
                                    && AdUtils.isPackageInstalled(fetcher.context, bid.error)) {
                                    // report a discard for bids whose package is already installed
                                    for (AdResponse.AdSlot slot : bid.trackers) {
                                        if (slot.settings == TrackingEvent.DISCARD) {
                                            List<String> urls = slot.ads;
                                            if (urls != null) {
                                                for (String url : urls) {
                                                    OperaAdSdk.getInstance()
                                                              .adManager
                                                              .report(url,
                                                                      TrackingEvent.DISCARD);
                                                }
                                                break;
                                            }
                                        }
                                    }
                                    installed = true;
                                }
                            }
                            if (installed) {
                                filtered.add(campaign);
                            }
                            if ((listener != null) && !listener.accept(campaign)) { // user provided filter
                                filtered.add(campaign);
                            }
                            // Expiry uses seconds: with a timestamp of 1000 and a current time of
                            // 1000 the campaign counts as expired. A campaign already marked
                            // skippable stays dropped either way.
                            drop = (System.currentTimeMillis() / 1000L) >= campaign.timestamp; // expired
                            if (drop) {
                                campaign.skippable = true;
                            }
                            drop = campaign.skippable;
                        }
                        if (drop) {
                            filtered.add(campaign);
                        }
                    }
                    // The filtered list goes out with task 5 and the full creatives list.
                    Broadcaster.dispatch(filtered, new TaskConsumer(
                            5,
                            creatives
                    ));
                    // Success depends only on creatives being non-empty after the dispatch.
                    if (!creatives.isEmpty()) {
                        error = null;
                    }
                }
            }
        }
        ResultCallback callback = this.callback;
        if (error == null) {
            AdResponse.AdConfig config = response.placement;
            List<AdResponse.Campaign> creatives = response.creatives;
            if (config != null && creatives != null) {
                // With a config present, all creatives are dispatched with task 4 and the config's
                // autoPlayMode.
                Broadcaster.dispatch(creatives, new TaskConsumer(
                        4,
                        config.autoPlayMode
                ));
            }
            AdResponse.Campaign campaign;
            if (!TextUtils.isEmpty(null)) {
                campaign = creatives.get(0);
            } else {
                AdCache cache = OperaAdSdk.getInstance().eventBus;
                for (AdResponse.Campaign candidate : creatives) {
                    // Only non-empty campaigns whose first bid's creative has its required content
                    // are cached.
                    if (!(candidate.isEmpty() || !candidate.getFirstBid().creative.hasRequiredContent())) {
                        Objects.toString(candidate);
                        String placement = request.placement;
                        @SuppressWarnings("unchecked") HashMap<String, List<AdResponse.Campaign>> map = cache.adsByPlacement;
                        List<AdResponse.Campaign> list = map.get(placement);
                        int index = 0;
                        // A new placement starts a one-element list; for an existing one, index
                        // equals the list size, so the candidate is added at the end.
                        if (list == null) {
                            list = new ArrayList<>(1);
                            map.put(placement, list);
                        } else {
                            // append to the cached ads of this placement
                            index = list.size();
                        }
                        list.add(index, candidate);
                        if (candidate.isVideo()) {
                            // The cache size counts video campaigns only.
                            cache.size++;
                        }
                    }
                }
                // The listener sees all creatives, including those that were not cached.
                if (listener != null) {
                    listener.onAdsFetched(creatives);
                }
                // NO_PICK skips choosing from the cache and delivers a success with a null
                // campaign; otherwise pickAd selects a cached campaign for this request.
                campaign = callback == ResultCallback.NO_PICK
                      ? null
                      : OperaAdSdk.getInstance().eventBus.pickAd(request);
            }
            callback.deliver(new AdRequestHandler.LoadResult(campaign, null));
        } else {
            // Every error path delivers no campaign, only the error.
            callback.deliver(new AdRequestHandler.LoadResult(null, error));
        }
    }
}
