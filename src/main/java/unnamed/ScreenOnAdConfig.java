package unnamed;

import com.opera.app.analytics.AggroAdConfigName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A banner shown when the screen comes on (the main one or the sub banner).
 */
public class ScreenOnAdConfig extends AdConfig {
    public ScreenOnAdConfig(JSONObject json) throws JSONException {
        super(json, AggroAdConfigName.SCREEN_ON);
    }
}
