package unnamed;

import com.opera.app.analytics.AggroAdConfigName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A config whose ads are native ads shown inside a page; AdManager requests them with the
 * "article_page" placement.
 */
public class NativeAdConfig extends AdConfig {
    public NativeAdConfig(JSONObject json, AggroAdConfigName configName) throws JSONException {
        super(json, configName);
    }
}
