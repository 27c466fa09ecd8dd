package com.opera.ad.util;

/**
 * The SDK's user agent cache; NativeAd only looks it up.
 */
public final class UserAgentCache {
}
