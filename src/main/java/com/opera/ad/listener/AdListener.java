/*
 * Callbacks for an ad's loaded, failed, shown and closed events.
 */
package com.opera.ad.listener;

import com.opera.ad.AdError;

public interface AdListener {

    void onAdLoaded();

    void onAdFailed(AdError error);

    void onAdShown();

    void onAdClosed();

}
