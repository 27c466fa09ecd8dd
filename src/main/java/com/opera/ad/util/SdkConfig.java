package com.opera.ad.util;

import com.opera.ad.CreativeType;
import com.opera.ad.feed.FeedAdUiStyle;

import java.util.EnumSet;

/**
 * The SDK's settings, shared by all its parts.
 */
public final class SdkConfig {

    /**
     * Sent as User-Agent on every SDK request; NativeAd sets it from the host's delegate.
     */
    public static String userAgent;

    public static String channelId;
    /**
     * The host app's key for the ad service, set at SDK start.
     */
    public static String appKey;
    public static String operaId;
    public static String advertisingId;
    /**
     * Sent as countryCode when set; otherwise AdFetcher works it out from the SIM, the network, the
     * location (geoCountryCode) or the locale.
     */
    public static String countryCode;
    /**
     * Base URL of the ad server (ending in "/"); empty means the built-in placeholder address.
     */
    public static String serverUrl;
    /**
     * URL of the OM JS script that the SDK downloads and caches.
     */
    public static String omidScriptUrl = "https://cdn.example/om/omjs/Service/omsdk-v1.js";
    /**
     * URL of the MRAID script that MediaView puts into MRAID creatives.
     */
    public static String mraidScriptUrl = "https://ads-cdn.example/a/js/mraid.js";
    public static boolean useTestServer;
    public static boolean userConsent;
    public static boolean clickOnEntireAd;
    /**
     * adCount of each fetch and the cache level at or below which a load refills the cache; both
     * follow the server's fetchConfig.
     */
    public static int requestAdCount = 1;
    public static int minAdsInCache = 1;
    public static EnumSet<CreativeType> supportedCreativeTypes = EnumSet.allOf(CreativeType.class);
    public static FeedAdUiStyle feedTheme = FeedAdUiStyle.OPERA_NEWS_STYLE;

    private SdkConfig() {
    }
}
