package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A feedback event that is kept as JSON until it is sent. writeJson writes "event_type", which
 * the parser of saved events reads first to pick the event class; subclasses add their own
 * fields after calling super.
 */
public abstract class ReportEvent {
    public final EventType type;

    public ReportEvent(EventType type) {
        this.type = type;
    }

    /**
     * The type is given by the caller, which has already read "event_type" to choose the class.
     */
    public ReportEvent(EventType type, JSONObject json) throws JSONException {
        this.type = type;
    }

    public void writeJson(JSONObject json) throws JSONException {
        json.put("event_type", type.value);
    }

    /**
     * The event as the JSON that writeJson makes.
     */
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            writeJson(json);
        } catch (JSONException e) {
            return type.value;
        }
        return json.toString();
    }
}
