/*
 * Marks an ImpressionBase as EventType.CLICK, built from a PayloadSource for a new click or from
 * JSON.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** A click on a news entry. */
public final class ClickEvent extends ImpressionBase {
    public ClickEvent(PayloadSource source) {
        super(EventType.CLICK, source);
    }

    public ClickEvent(JSONObject json) throws JSONException {
        super(EventType.CLICK, json);
    }
}
