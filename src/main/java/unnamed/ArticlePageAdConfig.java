package unnamed;

import com.opera.app.analytics.AggroAdConfigName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An ad slot of the article page; the name tells the body slot from the top one.
 */
public class ArticlePageAdConfig extends NativeAdConfig {
    public ArticlePageAdConfig(JSONObject json, AggroAdConfigName configName) throws JSONException {
        super(json, configName);
    }
}
