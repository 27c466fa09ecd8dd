/*
 * JSON-backed event that adds a required origin and an optional extra string to the fields
 * JsonEvent handles.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class OriginatedEvent extends JsonEvent {
    public final String extra;
    public final String origin;

    public OriginatedEvent(EventType type, String origin, String extra) {
        super(type);
        this.extra = extra;
        this.origin = origin;
    }

    public OriginatedEvent(EventType type, JSONObject json) throws JSONException {
        super(type, json);
        this.extra = json.optString("extra", null);
        // getString throws JSONException when origin is missing, while extra defaults to null.
        this.origin = json.getString("origin");
    }

    @Override
    public final void writeJson(JSONObject json) throws JSONException {
        super.writeJson(json);
        String str = this.extra;
        // A null or empty extra is left out of the JSON, so an empty string reads back as null.
        if (!TextUtils.isEmpty(str)) {
            json.put("extra", str);
        }
        json.put("origin", this.origin);
    }

    public final String toString() {
        return super.toString();
    }
}
