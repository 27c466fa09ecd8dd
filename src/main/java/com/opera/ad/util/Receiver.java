package com.opera.ad.util;

/**
 * Takes one element at a time from Broadcaster.
 */
public interface Receiver {
  void accept(Object value);
}
