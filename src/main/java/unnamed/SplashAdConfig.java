package unnamed;

import com.opera.app.analytics.AggroAdConfigName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad shown on the splash screen at start.
 */
public class SplashAdConfig extends AdConfig {
    public SplashAdConfig(JSONObject json) throws JSONException {
        super(json, AggroAdConfigName.SPLASH);
    }
}
