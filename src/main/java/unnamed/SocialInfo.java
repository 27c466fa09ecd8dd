package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** The "social_info" object of a feed article. The app reads none of its values. */
public final class SocialInfo {
    public static SocialInfo fromJson(JSONObject json) throws JSONException {
        return new SocialInfo();
    }
}
