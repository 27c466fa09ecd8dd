/*
 * An immutable value holder for one ad fetch: the constructor copies each argument into the public
 * final field of the same name, and the constant fields are set by their initializers. No argument
 * is checked, so nulls and out-of-range numbers are stored as given.
 */
package com.opera.ad.entity;

import com.opera.ad.AdFormat2;
import com.opera.ad.CreativeType;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * The values of one sdk_fetch request, in the order AdFetcher passes them. The fields that are no
 * constructor arguments are fixed for this SDK build.
 */
public class AdRequest {
    /**
     * These initialized fields are identical in every request; only the constructor arguments
     * differ from one request to the next.
     */
    public final String sdkVersion = "2.3.0";
    public final String deviceType = "PHONE";
    public final String osType = "ANDROID";
    public final String articleId = "";
    public final String bidderToken = "";
    public final long duration = 0L;
    public final String token = "";
    public final String omidPartnerName = "ExamplePartner";
    public final String omidPartnerVersion = "1.12.0.2";

    public final String channelId;
    public final String countryCode;
    /**
     * The list is kept by reference, not copied, so later changes by the caller show up in this
     * request.
     */
    public final ArrayList<String> availableServices;
    public final String languageCode;
    public final String appPackageName;
    public final String appVersion;
    public final String osVersion;
    public final String deviceVendor;
    public final String deviceModel;
    public final int screenWidth;
    public final int screenHeight;
    public final String operaId;
    public final String hashedAndroidId;
    public final String advertisingId;
    public final String operator;
    public final String connectionType;
    public final String userConsent;
    /**
     * A whole number of cents, so fractions of a cent cannot be expressed.
     */
    public final long floorPriceInCent;
    public final double latitude;
    public final double longitude;
    public final long positionTimestamp;
    public final String placementKey;
    public final int adCount;
    public final long timestamp;
    public final List<String> supportedAdTypes;
    /**
     * Declared with a wider type, but the constructor only takes an EnumSet, so iteration always
     * follows CreativeType declaration order. For example, a set holding VIDEO_16x9 and BIG_CARD
     * yields BIG_CARD first.
     */
    public final AbstractCollection<CreativeType> supportedCreativeTypes;
    public final List<AdFormat2> supportedFeatures;

    /**
     * The parameters are positional and many share a type, so swapping two String or long
     * arguments compiles silently. Callers must keep the declared order.
     */
    public AdRequest(String channelId, String countryCode, ArrayList<String> availableServices,
            String languageCode, String appPackageName, String appVersion, String osVersion,
            String deviceVendor, String deviceModel, int screenWidth, int screenHeight,
            String operaId, String hashedAndroidId, String advertisingId, String operator,
            String connectionType, String userConsent, long floorPriceInCent, double latitude,
            double longitude, long positionTimestamp, String placementKey, int adCount,
            long timestamp, List<String> supportedAdTypes,
            EnumSet<CreativeType> supportedCreativeTypes, List<AdFormat2> supportedFeatures) {
        this.channelId = channelId;
        this.countryCode = countryCode;
        this.availableServices = availableServices;
        this.languageCode = languageCode;
        this.appPackageName = appPackageName;
        this.appVersion = appVersion;
        this.osVersion = osVersion;
        this.deviceVendor = deviceVendor;
        this.deviceModel = deviceModel;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.operaId = operaId;
        this.hashedAndroidId = hashedAndroidId;
        this.advertisingId = advertisingId;
        this.operator = operator;
        this.connectionType = connectionType;
        this.userConsent = userConsent;
        this.floorPriceInCent = floorPriceInCent;
        this.latitude = latitude;
        this.longitude = longitude;
        this.positionTimestamp = positionTimestamp;
        this.placementKey = placementKey;
        this.adCount = adCount;
        this.timestamp = timestamp;
        this.supportedAdTypes = supportedAdTypes;
        // The EnumSet is stored as is, so its ordinal iteration order is kept.
        this.supportedCreativeTypes = supportedCreativeTypes;
        this.supportedFeatures = supportedFeatures;
    }
}
