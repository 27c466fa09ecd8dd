package com.opera.ad.util;

/**
 * Completed once with the result of a background step (a cache file, for example).
 */
public interface CompletionHandler {
  void complete(Object result);
}
