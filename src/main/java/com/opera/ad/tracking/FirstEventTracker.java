package com.opera.ad.tracking;

import com.opera.ad.listener.Ad;

import java.util.WeakHashMap;

/**
 * Lets the impression (1) and the click (2) of each ad be reported once, however many views show
 * it; other events (4) always pass.
 */
public class FirstEventTracker {

  public static final int IMPRESSION = 1;
  public static final int CLICK = 2;
  public static final int OTHER = 4;

  private final WeakHashMap<Ad, Integer> reported = new WeakHashMap<>();

  public synchronized boolean shouldReport(Ad ad, int eventType) {
    if (ad == null || (eventType & (IMPRESSION | CLICK)) == 0) {
      return true;
    }
    Integer seen = reported.get(ad);
    int mask = seen == null ? 0 : seen;
    if ((mask & eventType) != 0) {
      return false;
    }
    reported.put(ad, mask | eventType);
    return true;
  }
}
