package unnamed;

import com.opera.app.analytics.AggroAdConfigName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ads of a feed slot: its own list ("ads", an array of ad configs) and an optional routing
 * ("routing" with a "routes" array). Every entry gets the slot's name. adConfigs, routing and
 * routes are null when their key is absent.
 */
public final class FeedConfig {
    public final List<AdConfig> adConfigs;
    public final RoutingConfig routing;

    public FeedConfig(List<AdConfig> adConfigs, RoutingConfig routing) {
        this.adConfigs = adConfigs;
        this.routing = routing;
    }

    public static FeedConfig parse(JSONObject json, AggroAdConfigName configName) throws JSONException {
        List<AdConfig> adConfigs = parseList(json.optJSONArray("ads"), configName);
        JSONObject routingJson = json.optJSONObject("routing");
        RoutingConfig routing = routingJson != null
                ? new RoutingConfig(parseList(routingJson.optJSONArray("routes"), configName)) : null;
        return new FeedConfig(adConfigs, routing);
    }

    private static List<AdConfig> parseList(JSONArray array, AggroAdConfigName configName) throws JSONException {
        if (array == null) {
            return null;
        }
        List<AdConfig> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            list.add(new AdConfig(array.getJSONObject(i), configName));
        }
        return list;
    }
}
