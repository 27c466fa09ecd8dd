/*
 * Turns a news backend answer into a JSON object for the callback. Only a 2xx status with a
 * non-empty body is parsed, and every other answer reaches the callback as null.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads a news backend answer; kind 2 (the push poll) hands the JSON object, or null, on. */
public final class ResponseHandler implements HttpCallback {
    public final AppConfig config;
    public final CallbackWrapper callback;
    public final int kind;

    public ResponseHandler(AppConfig config, CallbackWrapper callback, int kind) {
        this.config = config;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onResponse(int statusCode, String body) {
        JSONObject json = null;
        if (statusCode >= 200 && statusCode < 300 && body != null && !body.isEmpty()) {
            try {
                json = new JSONObject(body);
            } catch (JSONException e) {
                // Text that is not a JSON object gives null, just as a failed status does.
                json = null;
            }
        }
        callback.onResult(json);
    }
}
