package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How the app was launched: "ntf" (a notification, value nb/pop/normal/url/social/ui), "dl" (a
 * deep link, value the link), "l" (the launcher) or "unk" (value the intent).
 */
public final class LaunchEvent extends ReportEvent {
    public final String source;
    public final String value;

    public LaunchEvent(String source, String value) {
        super(EventType.LAUNCH);
        this.source = source;
        this.value = value;
    }

    @Override
    public void writeJson(JSONObject json) throws JSONException {
        super.writeJson(json);
        json.put("launch_source", source);
        if (value != null) {
            json.put("launch_value", value);
        }
    }
}
