package com.opera.ad.util;

/**
 * Receives one value computed in the background (a header value of UrlRequestTask, for example).
 */
public interface ValueListener<T> {
  default void onValue(T value) {
  }
}
