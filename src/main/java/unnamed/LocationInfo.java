package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** A resolved place: where (la, lo), its country code (c, may be null) and when (ts, ms). */
public final class LocationInfo {
    public static final LocationInfo EMPTY = new LocationInfo(0, 0, null, 0L);

    public final double latitude;
    public final double longitude;
    public final String countryCode;
    public final long timestamp;

    public LocationInfo(double latitude, double longitude, String countryCode, long timestamp) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.countryCode = countryCode;
        this.timestamp = timestamp;
    }

    public LocationInfo(JSONObject json) throws JSONException {
        this(json.getDouble("la"), json.getDouble("lo"), json.optString("c", null), json.getLong("ts"));
    }
}
