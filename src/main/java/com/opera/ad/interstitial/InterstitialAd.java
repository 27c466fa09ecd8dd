/*
 * Marker type, with no methods, implemented by the HTML and video interstitial ads.
 */
package com.opera.ad.interstitial;

public interface InterstitialAd {
}
