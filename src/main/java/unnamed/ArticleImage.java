package unnamed;

import org.json.JSONObject;

/** One entry of a feed article's "images" array. The app reads none of its values. */
public final class ArticleImage {
    public static ArticleImage fromJson(JSONObject json) {
        return new ArticleImage();
    }
}
