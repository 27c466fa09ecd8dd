package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request timeouts in seconds: one per placement id, and a default for every other placement.
 */
public final class TimeoutConfig {
    public final int defaultSeconds;
    public final Map<String, Integer> seconds;

    public TimeoutConfig(int defaultSeconds, Map<String, Integer> seconds) {
        this.defaultSeconds = defaultSeconds;
        this.seconds = seconds;
    }

    /**
     * Every key of json but "default" is a placement id with its timeout; the default is the
     * caller's. A null json gives the default alone. A timeout that is not a number throws.
     */
    public static TimeoutConfig fromJson(JSONObject json, int defaultSeconds) throws JSONException {
        if (json == null) {
            return new TimeoutConfig(defaultSeconds, Collections.<String, Integer>emptyMap());
        }
        Map<String, Integer> seconds = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!"default".equals(key)) {
                seconds.put(key, json.getInt(key));
            }
        }
        return new TimeoutConfig(defaultSeconds, seconds);
    }
}
