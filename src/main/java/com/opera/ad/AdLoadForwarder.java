/*
 * Adapts load results to a fixed AdListener, turning onLoaded into onAdLoaded and passing a
 * failure's error to onAdFailed; the NativeAd argument is not kept.
 */
package com.opera.ad;

import com.opera.ad.listener.AdListener;
import com.opera.ad.listener.AdLoadListener;

class AdLoadForwarder implements AdLoadListener {
  public final AdListener listener;

  public AdLoadForwarder(NativeAd listenerForwarded, AdListener listener) {
    this.listener = listener;
  }

  @Override
  final public void onLoaded() {
    listener.onAdLoaded();
  }

  @Override
  final public void onFailed(AdError error) {
    listener.onAdFailed(error);
  }
}
