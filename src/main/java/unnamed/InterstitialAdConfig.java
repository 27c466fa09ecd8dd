package unnamed;

import com.opera.app.analytics.AggroAdConfigName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The full-screen interstitial ad.
 */
public class InterstitialAdConfig extends AdConfig {
    public InterstitialAdConfig(JSONObject json) throws JSONException {
        super(json, AggroAdConfigName.INTERSTITIAL);
    }
}
