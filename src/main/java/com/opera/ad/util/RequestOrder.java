package com.opera.ad.util;

import java.util.Comparator;

/**
 * Order of queued image downloads: fewer retries first, then the older request (lower id).
 */
public final class RequestOrder implements Comparator<ImageLoader.RequestKey> {

  @Override
  public int compare(ImageLoader.RequestKey a, ImageLoader.RequestKey b) {
    if (a.retryCount != b.retryCount) {
      return Integer.compare(a.retryCount, b.retryCount);
    }
    return Integer.compare(a.id, b.id);
  }
}
