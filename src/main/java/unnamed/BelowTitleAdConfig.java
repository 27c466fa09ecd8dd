/*
 * Ties a JSON ad config to the ARTICLE_PAGE_BELOW_TITLE name; parsing and any JSONException come
 * from AdConfig.
 */
package unnamed;

import com.opera.app.analytics.AggroAdConfigName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The banner below an article's title.
 */
public class BelowTitleAdConfig extends AdConfig {
    public BelowTitleAdConfig(JSONObject json) throws JSONException {
        super(json, AggroAdConfigName.ARTICLE_PAGE_BELOW_TITLE);
    }
}
