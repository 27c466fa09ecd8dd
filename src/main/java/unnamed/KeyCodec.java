package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Writes a push tracking event (NotificationKey) as the JSON the tracking server takes. */
public final class KeyCodec {
    public static final KeyCodec INSTANCE = new KeyCodec();

    public JSONObject toJson(NotificationKey key) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("channel", key.type);
        json.put("tag", key.tag);
        json.put("title", key.title);
        json.put("event", key.body);
        if (key.target != null) {
            json.put("pop", key.target);
        }
        json.put("time", key.timestamp);
        return json;
    }
}
