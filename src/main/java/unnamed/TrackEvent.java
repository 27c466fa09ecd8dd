package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A feedback event of a given type about one news entry (the param), written like the entry events
 * (news_entry_id), so that saved ones restore as their type's class; dedup 1 marks a deduplicated
 * impression.
 */
public final class TrackEvent extends ReportEvent {
    public final String param;
    public final int dedup;

    public TrackEvent(EventType type, String param, int dedup) {
        super(type);
        this.param = param;
        this.dedup = dedup;
    }

    @Override
    public void writeJson(JSONObject json) throws JSONException {
        super.writeJson(json);
        json.put("news_entry_id", param == null ? "" : param);
    }
}
