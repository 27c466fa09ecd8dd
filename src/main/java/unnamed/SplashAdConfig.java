package unnamed;

import com.opera.app.analytics.AggroAdConfigName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad shown on the splash screen at start, capped like the other full-screen ads.
 */
public class SplashAdConfig extends CappedAdConfig {
    public SplashAdConfig(JSONObject json) throws JSONException {
        super(json, AggroAdConfigName.SPLASH);
    }
}
