/*
 * Holds process-wide SDK state behind a private constructor: InstanceHolder creates the single
 * instance when that holder class is first initialized, and the reporter, cache and country
 * resolver are built with it. sessionTracker stays null until the first MediaView.bindAd.
 */
package com.opera.ad;

import android.content.Context;

import com.opera.ad.tracking.FirstEventTracker;
import com.opera.ad.util.GeoCountryResolver;

public class OperaAdSdk {

  public static boolean isInitialized = false;

  public Context context;
  public DownloadCompleteReceiver config;
  public FirstEventTracker sessionTracker;
  public final EventReporter adManager = new EventReporter();
  public final AdCache eventBus = new AdCache();
  public final GeoCountryResolver deviceInfo = new GeoCountryResolver();

  private OperaAdSdk() {
  }

  public static OperaAdSdk getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static class InstanceHolder {

    public static final OperaAdSdk INSTANCE = new OperaAdSdk();
  }
}
