/*
 * Immutable record of one ad's identity, placement, creative URLs, timing and lead-form settings.
 * The constructor copies most arguments into public final fields, sets several identity fields to
 * fixed literals and derives a signature from the publisher key and creation time. The list and
 * set fields keep the caller's collection objects, so later changes to those collections show
 * through this record.
 */
package com.opera.ad.entity;

import com.opera.ad.util.AdConstants;
import com.opera.ad.util.DigestUtils;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

public class AdDetails {
    public final String adUnitId;
    public final String publisherKey;
    public final String adTitle;
    public final String sdkVersion;
    public final String deviceType;
    public final String platform;
    public final String appName;
    public final String country;
    public final String language;
    public final int width;
    public final int height;
    public final String clickUrl;
    public final String impressionUrl;
    public final String trackingUrl;
    public final String advertiserName;
    public final String bundleId;
    public final String creativeUrl;
    public final String vastXml;
    public final String vastUrl;
    public final double duration;
    public final double aspectRatio;
    public final long timestamp;
    public final String sessionId;
    public final int skipOffset;
    public final float bid;
    public final long creationTime;
    public final String signature;
    public final List trackers;
    public final EnumSet leadInfoTypes;
    public final List questions;
    public final long expiry;
    public final String adSource;
    public final String omsdkVersion;

    /**
     * Not every field comes from an argument: sdkVersion, deviceType, platform, adSource and
     * omsdkVersion are fixed literals, vastXml and vastUrl are null and bid is 0. Every instance
     * therefore carries the same values for them, whatever the caller passes.
     */
    public AdDetails(String winPrice, String auctionId, ArrayList trackerList, String adUnitId, String publisherKey, String adTitle, String appName, String country, String language, int width, int height, String clickUrl, String impressionUrl, String trackingUrl, String advertiserName, String bundleId, String creativeUrl, long expiry, double duration, double aspectRatio, long timestamp, String sessionId, int skipOffset, long creationTime, List trackers, EnumSet leadInfoTypes, List questions) {
        this.adUnitId = adUnitId;
        this.publisherKey = publisherKey;
        this.adTitle = adTitle;
        this.sdkVersion = "1.12.0.2";
        this.deviceType = "PHONE";
        this.platform = "ANDROID";
        this.appName = appName;
        this.country = country;
        this.language = language;
        this.width = width;
        this.height = height;
        this.clickUrl = clickUrl;
        this.impressionUrl = impressionUrl;
        this.trackingUrl = trackingUrl;
        this.advertiserName = advertiserName;
        this.bundleId = bundleId;
        this.creativeUrl = creativeUrl;
        this.vastXml = null;
        this.vastUrl = null;
        this.duration = duration;
        this.aspectRatio = aspectRatio;
        this.timestamp = timestamp;
        this.sessionId = sessionId;
        this.skipOffset = skipOffset;
        this.bid = 0.0f;
        this.creationTime = creationTime;
        // The signature is the hex MD5 digest of publisherKey, creationTime in decimal and
        // AdConstants.SIGNATURE_SALT, joined with no separator. For key "abc" and time 1700 the
        // hashed input begins "abc1700". Locale.ENGLISH keeps %d in ASCII digits on any device
        // locale, so the same inputs always give the same digest. A null publisherKey is formatted
        // as the text "null" and does not throw.
        this.signature = DigestUtils.digestHex(String.format(Locale.ENGLISH, "%s%d%s", publisherKey, creationTime, AdConstants.SIGNATURE_SALT), "MD5", false);
        this.trackers = trackers;
        this.leadInfoTypes = leadInfoTypes;
        this.questions = questions;
        this.expiry = expiry;
        this.adSource = "Examplesoft";
        this.omsdkVersion = "omsdk-1.3.16-Examplesoft";
    }
}
