/*
 * Data model for a parsed ad response: a count, a list of campaigns and a placement config. Each
 * Campaign holds bids, each Bid holds one Creative plus its tracker slots. The Creative
 * constructors each fill a different subset of fields, chosen by CreativeType. hasRequiredContent
 * then checks that the fields needed for that type are present, and isDownloaded checks a local
 * copy against fileSize. The video constructor also starts a background request as a side effect.
 */
package com.opera.ad.entity;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.opera.ad.AdFormat;
import com.opera.ad.AdInfo;
import com.opera.ad.ClickTarget;
import com.opera.ad.CreativeType;
import com.opera.ad.TrackingEvent;
import com.opera.ad.omid.OmidParams;
import com.opera.ad.util.AppExecutors;
import com.opera.ad.util.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.RunnableTask;
import unnamed.UrlRequestTask;
import unnamed.UrlRequestTask.RequestConfig;

public class AdResponse {
    public final int totalCount;
    public final List<Campaign> creatives;
    public final AdConfig placement;

    /**
     * totalCount is stored as given and never checked against creatives.size(). The list is kept
     * by reference, not copied.
     */
    public AdResponse(int totalCount, ArrayList creatives, AdConfig placement) {
        this.totalCount = totalCount;
        this.creatives = creatives;
        this.placement = placement;
    }

    public static class AdConfig {
        public final int priority;
        public final int frequency;
        public final AutoPlayMode autoPlayMode;
        public final boolean enabled;
        public final String label;

        /**
         * The raw integer mode is turned into an enum once, at construction, so callers never see
         * an out-of-range value.
         */
        public AdConfig(int priority, int frequency, int autoPlayMode, boolean enabled, String label) {
            this.priority = priority;
            this.frequency = frequency;
            this.autoPlayMode = parseAutoPlayMode(autoPlayMode);
            this.enabled = enabled;
            this.label = label;
        }

        /**
         * This is a linear scan over the three constants: 2 maps to NEVER_AUTO_PLAY. Any unmatched
         * value, such as 5 or -1, falls back to AUTO_PLAY_WIFI rather than failing.
         */
        private static AutoPlayMode parseAutoPlayMode(int autoPlayModeValue) {
            for (AutoPlayMode autoPlayMode : AutoPlayMode.values()) {
                if (autoPlayMode.value == autoPlayModeValue) {
                    return autoPlayMode;
                }
            }
            return AutoPlayMode.AUTO_PLAY_WIFI;
        }
    }

    public enum AutoPlayMode {
        AUTO_PLAY_WIFI(0), AUTO_PLAY_ALWAYS(1), NEVER_AUTO_PLAY(2);

        /**
         * This integer is what parseAutoPlayMode matches against. The values must stay unique,
         * because the first match wins.
         */
        public final int value;

        AutoPlayMode(int value) {
            this.value = value;
        }
    }

    public static class AdSlot {
        public final TrackingEvent settings;
        public final List<String> ads;

        public AdSlot(TrackingEvent settings, ArrayList ads) {
            this.settings = settings;
            this.ads = ads;
        }
    }

    /**
     * Unlike the final fields, skippable and autoPlayMode are public and mutable, so other code
     * can change them after the campaign is built.
     */
    public static class Campaign {
        public final CreativeType type;
        public final List<Bid> bids;
        public final long timestamp;
        public final AdInfo campaignSource;
        public boolean skippable;
        public AutoPlayMode autoPlayMode;

        {
            // The instance initializer runs before any constructor body, so every Campaign starts
            // as AUTO_PLAY_WIFI, the same default that AdConfig uses.
            autoPlayMode = AutoPlayMode.AUTO_PLAY_WIFI;
        }

        public Campaign(CreativeType type, ArrayList bids, long timestamp, AdInfo campaignSource) {
            this.type = type;
            this.bids = bids;
            this.timestamp = timestamp;
            this.campaignSource = campaignSource;
        }

        /**
         * Throws IndexOutOfBoundsException when bids is empty, so callers should test isEmpty
         * first.
         */
        public final Bid getFirstBid() {
            return bids.get(0);
        }

        public final boolean isEmpty() {
            return bids.isEmpty();
        }

        /**
         * Only VIDEO_16x9 counts as video; other video-bearing types return false.
         */
        public final boolean isVideo() {
            return type == CreativeType.VIDEO_16x9;
        }
    }

    public static class Bid {
        public final Creative creative;
        public final String cacheKey;
        public final List<AdSlot> trackers;
        public final ClickTarget callback;
        public final String error;
        public final double price;
        public final OmidParams rules;
        public final AdFormat bidder;

        public Bid(Creative creative, String cacheKey, ArrayList trackers, ClickTarget callback, String error, String payment, double price, OmidParams rules, AdFormat bidder) {
            this.creative = creative;
            this.cacheKey = cacheKey;
            this.trackers = trackers;
            this.callback = callback;
            this.error = error;
            this.price = price;
            this.rules = rules;
            this.bidder = bidder;
        }
    }

    /**
     * Most fields are mutable and are only partly filled, depending on which constructor ran.
     * Fields a constructor does not set stay null, false or 0. This includes localPath and
     * fileSize, which isDownloaded reads.
     */
    public static class Creative {
        public final CreativeType type;
        public String title;
        public String imageUrl;
        public String iconUrl;
        public String trackingId;
        public boolean skippable;
        public String localPath;
        public File localFile;
        public long fileSize;
        public String videoUrl;
        public String playableUrl;
        public String ctaUrl;
        public String ctaText;
        public String leadName;
        public String leadPhone;
        public String leadEmail;
        public String leadCompany;
        public VastAd vastAd;
        public String htmlContent;
        public Map extras;

        public Creative(CreativeType type, LeadInfo.LeadModeType leadModeType, String title, String imageUrl, String iconUrl, String videoUrl, String trackingId, String price, String bidderName, String creativeId, String clickUrl, ArrayList trackingUrls, ArrayList impressionUrls, boolean isPowered, String rules, String payment) {
            this.type = type;
            this.title = title;
            this.imageUrl = imageUrl;
            this.iconUrl = iconUrl;
            this.videoUrl = videoUrl;
        }

        /**
         * imageUrl and iconUrl start as empty strings, not null. The single content string goes to
         * htmlContent for the two HTML display types, or to videoUrl for NATIVE_INTERSTITIAL. For
         * any other type it is not stored.
         */
        public Creative(CreativeType type, String rules) {
            String htmlContent1 = "";
            this.imageUrl = htmlContent1;
            this.iconUrl = htmlContent1;
            this.type = type;
            if (type == CreativeType.DISPLAY_HTML_300x250 || type == CreativeType.DISPLAY_HTML_320x480) {
                this.htmlContent = rules;
            } else if (type == CreativeType.NATIVE_INTERSTITIAL) {
                this.videoUrl = rules;
            }
        }

        /**
         * The first string becomes videoUrl and the second becomes htmlContent, whatever the type.
         */
        public Creative(CreativeType type, String rules, String placement) {
            String htmlContent = "";
            this.imageUrl = htmlContent;
            this.iconUrl = htmlContent;
            this.type = type;
            this.videoUrl = rules;
            this.htmlContent = placement;
        }

        /**
         * This variant fills only the call-to-action pair, and hasRequiredContent checks that same
         * pair for ordinal 16.
         */
        public Creative(CreativeType type, String ctaUrl, String description, String ctaText) {
            String htmlContent = "";
            this.imageUrl = htmlContent;
            this.iconUrl = htmlContent;
            this.type = type;
            this.ctaUrl = ctaUrl;
            this.ctaText = ctaText;
        }

        /**
         * This is the only constructor that fills leadName, leadPhone and leadEmail, the fields
         * that hasRequiredContent and clearCache use for ordinal 13.
         */
        public Creative(CreativeType type, String title, String leadName, String leadPhone, String leadEmail, String imageUrl, String iconUrl, String leadCompany, boolean skippable, String trackingId) {
            this.type = type;
            this.title = title;
            this.leadName = leadName;
            this.leadPhone = leadPhone;
            this.leadEmail = leadEmail;
            this.imageUrl = imageUrl;
            this.iconUrl = iconUrl;
            this.leadCompany = leadCompany;
            this.skippable = skippable;
            this.trackingId = trackingId;
        }

        /**
         * mediaUrl is routed by type: it goes to leadCompany for NATIVE_NEWSFLOW_1_IMAGE and to
         * playableUrl for VIDEO_16x9. For other types it is dropped.
         */
        public Creative(CreativeType type, String title, String videoUrl, String mediaUrl, String imageUrl, String iconUrl, boolean skippable, String trackingId) {
            this.type = type;
            this.title = title;
            this.videoUrl = videoUrl;
            if (type == CreativeType.NATIVE_NEWSFLOW_1_IMAGE) {
                this.leadCompany = mediaUrl;
            } else if (type == CreativeType.VIDEO_16x9) {
                this.playableUrl = mediaUrl;
                // The task is handed this Creative and runs on AppExecutors. Its result can
                // therefore arrive after the constructor has returned, and the constructor does
                // not wait for it.
                RunnableTask task = new RunnableTask(18, this);
                RequestConfig callback = new RequestConfig(1);
                // The file size is asked only for a non-empty http or https URL; otherwise
                // playableUrl is kept but nothing is fetched.
                if (!TextUtils.isEmpty(mediaUrl) && URLUtil.isNetworkUrl(mediaUrl)) {
                    AppExecutors.INSTANCE.execute(new UrlRequestTask(mediaUrl, callback, task, 9));
                }
            }
            this.imageUrl = imageUrl;
            this.iconUrl = iconUrl;
            this.skippable = skippable;
            this.trackingId = trackingId;
        }

        public Creative(CreativeType type, String title, String imageUrl, String iconUrl, String placement, ArrayList unknownArrayList1, ArrayList unknownArrayList2, String unknownString, boolean skippable, String trackingId) {

            this.type = type;
            this.title = title;
            this.imageUrl = imageUrl;
            this.iconUrl = iconUrl;
            this.skippable = skippable;
            this.trackingId = trackingId;
        }

        public Creative(CreativeType type, String title, String imageUrl, String iconUrl, String placement, ArrayList trackingUrls, ArrayList impressionUrls, HashMap extras, boolean skippable, String trackingId) {

            this.type = type;
            this.title = title;
            this.imageUrl = imageUrl;
            this.iconUrl = iconUrl;
            this.extras = extras;
            this.skippable = skippable;
            this.trackingId = trackingId;
        }

        /**
         * enforceSizes is stored in skippable, and iconUrl is always set to an empty string.
         */
        public Creative(CreativeType type, String title, String imageUrl, String placement, String verificationString, ArrayList trackingUrls, boolean enforceSizes, String trackingId, ArrayList impressionUrls) {
            this.type = type;
            this.title = title;
            this.imageUrl = imageUrl;
            this.iconUrl = "";
            this.skippable = enforceSizes;
            this.trackingId = trackingId;
        }

        public Creative(CreativeType type, VastAd vastAd) {
            this.type = type;
            this.vastAd = vastAd;
        }

        public Creative(CreativeType type, String title, String videoUrl, String imageUrl, String iconUrl, boolean skippable, String trackingId, String unknownString) {

            this.type = type;
            this.title = title;
            this.videoUrl = videoUrl;
            this.imageUrl = imageUrl;
            this.iconUrl = iconUrl;
            this.skippable = skippable;
            this.trackingId = trackingId;
        }

        /**
         * Each creative type needs its own key fields; for example, ordinal 13 is valid only when
         * all three lead strings are non-empty. Types not listed, and types that need nothing
         * extra, return true.
         */
        public final boolean hasRequiredContent() {
            // case labels are CreativeType ordinals
            switch (type.ordinal()) {
                case 0:
                case 1:
                case 8:
                case 11:
                case 12:
                    return !TextUtils.isEmpty(videoUrl);
                case 13:
                    return !TextUtils.isEmpty(leadName) && !TextUtils.isEmpty(leadPhone) && !TextUtils.isEmpty(leadEmail);
                case 3:
                case 4:
                    return !TextUtils.isEmpty(htmlContent);
                case 16:
                    return !TextUtils.isEmpty(ctaUrl) && !TextUtils.isEmpty(ctaText);
                case 22:
                    return !TextUtils.isEmpty(playableUrl);
                case 20:
                case 21:
                    // For ordinals 20 and 21 only the presence of a VastAd is checked. Its xml may
                    // still be empty.
                    return vastAd != null;
                default:
                    return true;
            }
        }

        /**
         * localFile is built from localPath on the first call and then reused. Changing localPath
         * afterwards does not affect later checks. The file counts as downloaded only if its
         * length equals fileSize exactly: a 1000-byte file with fileSize 1024 returns false.
         */
        public final boolean isDownloaded() {
            if (TextUtils.isEmpty(localPath)) {
                return false;
            }
            if (localFile == null) {
                localFile = new File(localPath);
            }
            return localFile.exists() && localFile.length() == fileSize;
        }

        /**
         * This passes the type's URLs to ImageLoader.loadSmallIcon with the ADS cache type. Types
         * not listed do nothing.
         */
        public final void clearCache() {
            // case labels are CreativeType ordinals
            switch (type.ordinal()) {
                case 0:
                case 1:
                case 12:
                case 22:
                    if (TextUtils.isEmpty(videoUrl)) {
                        return;
                    }
                    ImageLoader.loadSmallIcon(videoUrl, ImageLoader.CacheType.ADS);
                    break;
                case 13:
                    // The guard here only checks for null, unlike hasRequiredContent, so empty
                    // lead strings are still passed on.
                    if (leadName != null && leadPhone != null && leadEmail != null) {
                        ImageLoader.CacheType cacheType = ImageLoader.CacheType.ADS;
                        ImageLoader.loadSmallIcon(leadName, cacheType);
                        ImageLoader.loadSmallIcon(leadPhone, cacheType);
                        ImageLoader.loadSmallIcon(leadEmail, cacheType);
                        break;
                    }
                    return;
                default:
                    break;
            }
        }
    }
}
