package unnamed;

import com.opera.app.analytics.AggroAdConfigName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The full-screen interstitial ad.
 */
public class InterstitialAdConfig extends CappedAdConfig {
    // Loads the app must have made before the interstitial may show ("min_load_attempts").
    public final int minLoadAttempts;

    public InterstitialAdConfig(JSONObject json) throws JSONException {
        super(json, AggroAdConfigName.INTERSTITIAL);
        minLoadAttempts = json.optInt("min_load_attempts", 3);
    }
}
