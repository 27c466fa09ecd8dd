package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A feedback event about one news entry. Like the refresh-click event, news_entry_id is required
 * and request_id and infra_feedback are optional: absent fields stay absent through a round trip.
 */
public abstract class ImpressionBase extends ReportEvent {
    public final String newsEntryId;
    public final String requestId;
    public final String infraFeedback;

    public ImpressionBase(EventType type, PayloadSource source) {
        super(type);
        this.newsEntryId = source.newsEntryId;
        this.requestId = source.requestId;
        this.infraFeedback = source.infraFeedback;
    }

    public ImpressionBase(EventType type, JSONObject json) throws JSONException {
        super(type, json);
        this.newsEntryId = json.getString("news_entry_id");
        this.requestId = json.optString("request_id", null);
        this.infraFeedback = json.optString("infra_feedback", null);
    }

    @Override
    public void writeJson(JSONObject json) throws JSONException {
        super.writeJson(json);
        json.put("news_entry_id", newsEntryId);
        if (requestId != null) {
            json.put("request_id", requestId);
        }
        if (infraFeedback != null) {
            json.put("infra_feedback", infraFeedback);
        }
    }
}
