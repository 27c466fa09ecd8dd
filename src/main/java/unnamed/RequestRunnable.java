package unnamed;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the text loaded for a mediated request off the main thread (kind 0): its "token" with
 * the text itself. Text that is not a JSON object, or has no token, gives null: no fill.
 */
public final class RequestRunnable implements Callable<Object> {
    public final String data;
    public final RequestConfig2 request;
    public final AdConfig config;
    public final int kind;

    public RequestRunnable(String data, RequestConfig2 request, AdConfig config, int kind) {
        this.data = data;
        this.request = request;
        this.config = config;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        try {
            String token = new JSONObject(data).optString("token", null);
            return android.text.TextUtils.isEmpty(token) ? null : new TokenUtils(token, data);
        } catch (JSONException e) {
            return null;
        }
    }
}
