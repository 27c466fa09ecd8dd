/*
 * Holds the id and title of one digest article and builds it from that article's JSON object.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** One article of a big-picture push's digest. */
public final class DigestArticle {
    public final String id;
    public final String title;

    public DigestArticle(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public static DigestArticle fromJson(JSONObject json) throws JSONException {
        // A missing id throws JSONException, while a missing title becomes the empty string.
        return new DigestArticle(json.getString("id"), json.optString("title", ""));
    }
}
