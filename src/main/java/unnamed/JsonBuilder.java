package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Holds one value; BinaryStateStore uses an instance as its lock object. */
public final class JsonBuilder {
    public final Object value;

    public JsonBuilder(Object value) {
        this.value = value;
    }

    /** The body of a session-info report: the backend device id and the session time. */
    public static JSONObject sessionInfo(AppConfig session, long timestamp) {
        JSONObject json = new JSONObject();
        try {
            json.put("news_device_id", session.deviceId);
            json.put("product", "newslite");
            json.put("timestamp", timestamp / 1000L);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
