/*
 * Report event for a refresh click in a news bar. It is built either from JSON or from field
 * values and written back to JSON. news_entry_id is required when reading, while request_id and
 * infra_feedback are optional and may be null.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class NewsBarRefreshClickEvent extends ReportEvent {

    public final String newsEntryId;
    public final String requestId;
    public final String infraFeedback;

    public NewsBarRefreshClickEvent(JSONObject jsonObject) throws JSONException {
        super(EventType.NEWS_BAR_REFRESH_CLICK, jsonObject);
        // getString throws JSONException when the key is missing, so no event can be read without
        // an entry id.
        this.newsEntryId = jsonObject.getString("news_entry_id");
        // With a null fallback, optString yields null when the key is absent.
        this.requestId = jsonObject.optString("request_id", null);
        this.infraFeedback = jsonObject.optString("infra_feedback", null);
    }

    public NewsBarRefreshClickEvent(String newsEntryId, String requestId, String infraFeedback) {
        super(EventType.NEWS_BAR_REFRESH_CLICK);
        this.newsEntryId = newsEntryId;
        this.requestId = requestId;
        this.infraFeedback = infraFeedback;
    }

    @Override
    public final void writeJson(JSONObject jsonObject) throws JSONException {
        super.writeJson(jsonObject);
        jsonObject.put("news_entry_id", this.newsEntryId);
        // Null optional fields are left out of the JSON, so reading it back through the JSON
        // constructor gives null again.
        if (this.requestId != null) {
            jsonObject.put("request_id", this.requestId);
        }
        if (this.infraFeedback != null) {
            jsonObject.put("infra_feedback", this.infraFeedback);
        }
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
