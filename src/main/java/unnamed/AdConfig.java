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
    // The unit id, the request key and the persisted slot key are the config's id.
    public final String unitId;
    public final String adUnitId;
    public final String key;
    // Allow lists of ad sources and formats; null when the config names none.
    public final java.util.Set<String> allowedSources;
    public final java.util.Set<String> allowedFormats;

    public AdConfig(JSONObject json, AdSize size, AggroAdConfigName configName) throws JSONException {
        this.adId = json.getString("id");
        this.size = size;
        this.configName = configName;
        this.unitId = adId;
        this.adUnitId = adId;
        this.key = adId;
        this.allowedSources = stringSet(json.optJSONArray("sources"));
        this.allowedFormats = stringSet(json.optJSONArray("formats"));
    }

    static java.util.Set<String> stringSet(org.json.JSONArray array) {
        if (array == null) return null;
        java.util.Set<String> set = new java.util.HashSet<>();
        for (int i = 0; i < array.length(); i++) set.add(array.optString(i));
        return set;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && adId.equals(((AdConfig) o).adId)
                && configName == ((AdConfig) o).configName;
    }

    @Override
    public int hashCode() {
        return adId.hashCode() * 31 + (configName == null ? 0 : configName.hashCode());
    }

    public AdConfig(JSONObject json, AggroAdConfigName configName) throws JSONException {
        this(json, AdSize.UNSPECIFIED, configName);
    }
}
