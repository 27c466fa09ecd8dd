package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** A news entry's option switched on (on 1, "toggle_on") or off (on 0, "toggle_off"). */
public final class ToggleEvent extends ImpressionBase {
    public ToggleEvent(PayloadSource source, int on) {
        super(on == 1 ? EventType.TOGGLE_ON : EventType.TOGGLE_OFF, source);
    }

    public ToggleEvent(JSONObject json, int on) throws JSONException {
        super(on == 1 ? EventType.TOGGLE_ON : EventType.TOGGLE_OFF, json);
    }
}
