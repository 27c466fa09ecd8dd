/*
 * Maps creative interaction events onto a fixed AdListener: a click reports onAdClosed, an expand
 * reports onAdShown, an error goes to onAdFailed and a collapse reports nothing. The NativeAd
 * argument is not kept.
 */
package com.opera.ad;

import com.opera.ad.listener.AdInteractionListener;
import com.opera.ad.listener.AdListener;

class AdInteractionForwarder implements AdInteractionListener {

  public final AdListener listener;

  public AdInteractionForwarder(NativeAd listener, AdListener listener2) {
    this.listener = listener2;
  }

  @Override
  final public void onClick() {
    listener.onAdClosed();
  }

  @Override
  final public void onExpand() {
    listener.onAdShown();
  }

  @Override
  final public void onCollapse() {
  }

  @Override
  final public void onError(AdError error) {
    listener.onAdFailed(error);
  }
}
