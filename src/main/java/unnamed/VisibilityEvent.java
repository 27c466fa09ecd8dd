package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** A news entry shown (kind 0, "visible") or hidden (kind 1, "invisible"). */
public final class VisibilityEvent extends ImpressionBase {
    public VisibilityEvent(PayloadSource source, int kind) {
        super(kind == 0 ? EventType.VISIBLE : EventType.INVISIBLE, source);
    }

    public VisibilityEvent(JSONObject json, int kind) throws JSONException {
        super(kind == 0 ? EventType.VISIBLE : EventType.INVISIBLE, json);
    }
}
