package com.opera.ad.util;

/**
 * The SDK's settings, shared by all its parts.
 */
public final class SdkConfig {

    /**
     * Sent as User-Agent on every SDK request; NativeAd sets it from the host's delegate.
     */
    public static String userAgent;

    private SdkConfig() {
    }
}
