package unnamed;

import com.opera.app.analytics.AggroAdConfigName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad slot of the ad config, read from its decoded JSON. "id" is required: a config without it
 * throws JSONException, which rejects the whole response.
 */
public class AdConfig {
    public final String adId;
    public final AdSize size;
    public final AggroAdConfigName configName;

    public AdConfig(JSONObject json, AdSize size, AggroAdConfigName configName) throws JSONException {
        this.adId = json.getString("id");
        this.size = size;
        this.configName = configName;
    }

    public AdConfig(JSONObject json, AggroAdConfigName configName) throws JSONException {
        this(json, AdSize.UNSPECIFIED, configName);
    }
}
