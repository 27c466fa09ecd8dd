package com.opera.ad.util;

/**
 * Kind 0 stores a country code found from the location (read by AdFetcher as geoCountryCode).
 * Kind 1 keeps a tracker URL whose report failed in "missingUrls", to be reported as MISSING at
 * the next SDK start while it has not expired (one day from its first failure: the start drops
 * "missingUrls" once read, so "missingUrlExpiries" keeps each URL's first expiry until it passes).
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
      long now = System.currentTimeMillis() / 1000L;
      long expiry = now + MISSING_URL_LIFETIME_SECONDS;
      StringBuilder kept = new StringBuilder();
      String expiries = AdUtils.getConfigString(null, "missingUrlExpiries");
      for (String old : android.text.TextUtils.isEmpty(expiries) ? new String[0] : expiries.split("PlaceHolder")) {
        String[] parts = old.split("ExpireTimestamp");
        if (Long.parseLong(parts[1]) <= now) {
          continue;
        }
        if (parts[0].equals(value)) {
          expiry = Long.parseLong(parts[1]);
        } else {
          kept.append(old).append("PlaceHolder");
        }
      }
      String entry = value + "ExpireTimestamp" + expiry;
      AdUtils.putConfigString("missingUrlExpiries", kept + entry);
      String stored = AdUtils.getConfigString(null, "missingUrls");
      AdUtils.putConfigString("missingUrls",
          android.text.TextUtils.isEmpty(stored) ? entry : stored + "PlaceHolder" + entry);
    }
  }
}
