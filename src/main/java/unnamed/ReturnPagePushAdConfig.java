package unnamed;

import com.opera.app.analytics.AggroAdConfigName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The splash-style ad shown when the user comes back from a push.
 */
public class ReturnPagePushAdConfig extends AdConfig {
    public ReturnPagePushAdConfig(JSONObject json) throws JSONException {
        super(json, AggroAdConfigName.RETURN_PAGE_PUSH);
    }
}
