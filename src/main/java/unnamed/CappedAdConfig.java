package unnamed;

import com.opera.app.analytics.AggroAdConfigName;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

/**
 * A config whose ads may be shown at most showLimit times within limitWindow milliseconds
 * ("show_limit", "limit_window_seconds"; by default 3 a day).
 */
public abstract class CappedAdConfig extends AdConfig {
    public static final long DEFAULT_LIMIT_WINDOW = TimeUnit.DAYS.toMillis(1);
    public final int showLimit;
    public final long limitWindow;

    public CappedAdConfig(JSONObject json, AggroAdConfigName configName) throws JSONException {
        super(json, configName);
        showLimit = json.optInt("show_limit", 3);
        limitWindow = json.has("limit_window_seconds")
                ? TimeUnit.SECONDS.toMillis(json.getLong("limit_window_seconds")) : DEFAULT_LIMIT_WINDOW;
    }
}
