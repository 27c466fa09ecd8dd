/*
 * A scrolled news entry, built from a payload source or from a JSON object, both tagged
 * EventType.SCROLL.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** A news entry scrolled through. */
public final class ScrollEvent extends ImpressionBase {
    public ScrollEvent(PayloadSource source) {
        super(EventType.SCROLL, source);
    }

    public ScrollEvent(JSONObject json) throws JSONException {
        super(EventType.SCROLL, json);
    }
}
