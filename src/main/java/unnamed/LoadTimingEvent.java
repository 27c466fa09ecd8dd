/*
 * Holds one load result in final fields and turns it into the JSON object the request log sends,
 * with the keys type, result, time and code.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** A home page load result for the news request log: kind 12 splash result, 13 page finished. */
public final class LoadTimingEvent {
    public final int kind;
    public final SplashResult result;
    public final long durationMs;
    public final int code;

    public LoadTimingEvent(int kind, SplashResult result, long durationMs, int code) {
        this.kind = kind;
        this.result = result;
        this.durationMs = durationMs;
        this.code = code;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", kind);
        json.put("result", result.name().toLowerCase(java.util.Locale.ROOT));
        json.put("time", durationMs);
        json.put("code", code);
        return json;
    }
}
