/*
 * Logs one event through AppsFlyer with the app context when run in mode 1; any other mode does
 * nothing. Plain text becomes the event name with an empty value map. Text that starts with a
 * brace is parsed as JSON, and its values object is copied key by key into the map.
 */
package unnamed;

import com.appsflyer.AppsFlyerLib;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Mode 1 logs a page event to AppsFlyer: text is the event name, or a JSON object with "name" and
 * optional "values".
 */
public final class StringTaskRunnable implements Runnable {
    public final String text;
    public final int mode;

    public StringTaskRunnable(String text, int mode) {
        this.text = text;
        this.mode = mode;
    }

    @Override
    public void run() {
        // A null or empty text logs nothing, even in mode 1.
        if (mode != 1 || text == null || text.isEmpty()) {
            return;
        }
        String name = text;
        HashMap<String, Object> values = new HashMap<>();
        // For example, {"name":"open","values":{"id":3}} logs "open" with id=3, while plain open
        // logs "open" with no values.
        if (text.trim().startsWith("{")) {
            try {
                JSONObject json = new JSONObject(text);
                name = json.getString("name");
                JSONObject params = json.optJSONObject("values");
                if (params != null) {
                    for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        values.put(key, params.get(key));
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing name throws JSONException, and the event is dropped
                // instead of being logged under the raw text.
                return;
            }
        }
        AppsFlyerLib.getInstance().logEvent(AppServices.appContext, name, values);
    }
}
