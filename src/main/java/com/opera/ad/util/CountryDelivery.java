package com.opera.ad.util;

/**
 * Kind 0 stores a country code found from the location (read by AdFetcher as geoCountryCode).
 * Kind 1 keeps a tracker URL whose report failed in "missingUrls", to be reported as MISSING at
 * the next SDK start while it has not expired (one day).
 */
public final class CountryDelivery implements Runnable {

  public static final long MISSING_URL_LIFETIME_SECONDS = 24 * 60 * 60;

  public final String value;
  public final int kind;

  public CountryDelivery(String value, int kind) {
    this.value = value;
    this.kind = kind;
  }

  @Override
  public void run() {
    if (kind == 0) {
      AdUtils.putConfigString("geoCountryCode", value);
      return;
    }
    synchronized (CountryDelivery.class) {
      long expiry = System.currentTimeMillis() / 1000L + MISSING_URL_LIFETIME_SECONDS;
      String entry = value + "ExpireTimestamp" + expiry;
      String stored = AdUtils.getConfigString(null, "missingUrls");
      AdUtils.putConfigString("missingUrls",
          android.text.TextUtils.isEmpty(stored) ? entry : stored + "PlaceHolder" + entry);
    }
  }
}
