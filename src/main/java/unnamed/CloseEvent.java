package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** A news entry closed by the user. */
public final class CloseEvent extends ImpressionBase {
    public CloseEvent(PayloadSource source) {
        super(EventType.CLOSE, source);
    }

    public CloseEvent(JSONObject json) throws JSONException {
        super(EventType.CLOSE, json);
    }
}
