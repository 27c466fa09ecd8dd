package com.opera.ad.util;

/**
 * Receives the outcome of an ad load (an AdRequestHandler.LoadResult, or null).
 */
public interface ResultListener {
  void accept(Object result);
}
