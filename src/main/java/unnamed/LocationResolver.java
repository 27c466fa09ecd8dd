/*
 * Resolves the device's last network location to a country code through Geocoder and caches the
 * result in memory and in SharedPreferences. run() reloads the cache from preferences under the
 * lock and then refreshes it from the current location. resolveLocation keeps the cached value
 * while isCacheValid accepts it, and otherwise geocodes when the network is connected and stores
 * the new entry.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationResolver implements Runnable {
  public static final long CACHE_TTL_MS;
  public static final LocationResolver INSTANCE;
  public final Context context;
  public final LocationManager locationManager;
  public final SharedPreferences prefs;
  public final Object lock;
  public volatile LocationInfo cached;

  static {
    // A cached entry without a country code counts as fresh for five minutes.
    CACHE_TTL_MS = TimeUnit.MINUTES.toMillis(5L);
    // Built once when the class loads, so AppServices.appContext must already be set by then.
    INSTANCE = new LocationResolver(AppServices.appContext);
  }

  public LocationResolver(Context context) {
    this.lock = new Object();
    this.cached = LocationInfo.EMPTY;
    this.context = context;
    this.locationManager = (LocationManager) context.getSystemService("location");
    this.prefs = AppServices.appContext.getSharedPreferences(PrefStore.SYSTEM_UTILS.storeId, 0);
  }

  /**
   * Decides whether the cached entry can stand in for a new geocode. A cached entry 3 km away with
   * no country, 2 minutes old, returns true when forceRefresh is false and false when it is true.
   * An entry 20 km away that has a country still returns true through the last line unless
   * forceRefresh is set.
   */
  public static boolean isCacheValid(LocationInfo cached, Location location, boolean forceRefresh) {
    boolean close = false;
    if (cached != LocationInfo.EMPTY) {
      // Per-call result buffer; index 0 receives the distance in meters.
      float[] results = new float[1];
      Location.distanceBetween(cached.latitude, cached.longitude,
          location.getLatitude(), location.getLongitude(), results);
      close = Math.abs(results[0]) < 10000.0F;
    }
    boolean valid = close && (!TextUtils.isEmpty(cached.countryCode)
        || (!forceRefresh && System.currentTimeMillis() - cached.timestamp < CACHE_TTL_MS));
    if (valid) {
      return true;
    }
    return !TextUtils.isEmpty(cached.countryCode) && !forceRefresh;
  }

  @Override
  public void run() {
    // The location is read before the lock is taken, so the permission check and LocationManager
    // call do not hold it.
    Location location = findLastKnownLocation();
    synchronized (this.lock) {
      String savedloc = this.prefs.getString("sysutil.location", "");
      LocationInfo cached = LocationInfo.EMPTY;
      // An empty or malformed saved string leaves the cache as EMPTY.
      if (!TextUtils.isEmpty(savedloc)) {
        try {
          cached = new LocationInfo(new JSONObject(savedloc));
        } catch (JSONException ignored) {
        }
      }
      // Each run replaces the in-memory cache with what is stored in preferences, discarding any
      // newer value held only in memory.
      this.cached = cached;
      if (location == null) {
        return;
      }
      // forceRefresh is true here, so a cached entry is reused only if it is within 10 km and
      // already has a country code.
      resolveLocation(location, true);
    }
  }

  public Location findLastKnownLocation() {
    // Either the fine or the coarse location permission is enough, and only the network provider
    // is queried.
    boolean off = !PermissionUtils.hasPermission("android.permission.ACCESS_FINE_LOCATION")
        && !PermissionUtils.hasPermission("android.permission.ACCESS_COARSE_LOCATION");
    if (off) {
      return null;
    }
    try {
      return this.locationManager.getLastKnownLocation("network");
    } catch (SecurityException | NullPointerException ignored) {
      return null;
    }
  }

  public LocationInfo resolveLocation(Location location, boolean forceRefresh) {
    if (isCacheValid(this.cached, location, forceRefresh)) {
      return this.cached;
    }
    if (!Geocoder.isPresent()) {
      // Without a Geocoder backend the result is null and the cache stays as it was.
      return null;
    }
    NetworkState state = AppServices.getAccount().getState();
    // Geocoding proceeds only when the network state is forced or connected; otherwise the
    // result is null.
    boolean online = false;
    if (!state.isForced) {
      if (state.hasNetworkInfo()) {
        NetworkInfo info = (NetworkInfo) state.info;
        online = info.isConnected();
      }
    } else {
      online = true;
    }
    if (!online) {
      return null;
    }
    double lat = location.getLatitude();
    double lon = location.getLongitude();
    Geocoder geocoder = new Geocoder(this.context, Locales.DEFAULT);
    LocationInfo info;
    try {
      // Only the first address is used, and when it lacks a country code the entry is stored with
      // a null country.
      List addresses = AndroidUtils.getFromLocation(geocoder, lat, lon);
      info = (addresses == null || addresses.isEmpty())
          ? new LocationInfo(lat, lon, null, System.currentTimeMillis())
          : TextUtils.isEmpty(((Address) addresses.get(0)).getCountryCode())
              ? new LocationInfo(lat, lon, null, System.currentTimeMillis())
              : new LocationInfo(lat, lon, ((Address) addresses.get(0)).getCountryCode(), System.currentTimeMillis());
    } catch (IOException ignored) {
      // A geocoder I/O failure still records the coordinates and time, without a country.
      info = new LocationInfo(lat, lon, null, System.currentTimeMillis());
    }
    this.cached = info;
    LocationInfo target = this.cached;
    SharedPreferences.Editor editor = this.prefs.edit();
    String country = target.countryCode;
    String json = null;
    if (target != LocationInfo.EMPTY) {
      try {
        JSONObject obj = new JSONObject();
        obj.put("la", target.latitude);
        obj.put("lo", target.longitude);
        if (!TextUtils.isEmpty(country)) {
          // The country key is left out when there is no code, so the saved JSON then holds only
          // coordinates and the timestamp.
          obj.put("c", country);
        }
        obj.put("ts", target.timestamp);
        json = obj.toString();
      } catch (JSONException ignored) {
      }
    }
    editor.putString("sysutil.location", json).apply();
    return this.cached;
  }
}
