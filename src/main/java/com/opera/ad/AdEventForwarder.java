/*
 * Relays lifecycle show and dismiss events to the wrapped ad's listener, reading that field again
 * at each call.
 */
package com.opera.ad;

import com.opera.ad.listener.AdLifecycleListener;

class AdEventForwarder implements AdLifecycleListener {

  public final NativeAd ad;

  public AdEventForwarder(NativeAd ad) {
    this.ad = ad;
  }

  @Override
  final public void onShow() {
    ad.listener.onAdShown();
  }

  @Override
  final public void onDismiss() {
    ad.listener.onAdClosed();
  }
}
