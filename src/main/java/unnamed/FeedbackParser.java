package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads the feedback options of a feed article ("feedback_reason_v2"). */
public final class FeedbackParser {
    private FeedbackParser() {
    }

    /** The options in their order; entries that are not objects are left out. */
    public static List<JSONObject> parseOptions(JSONArray array) {
        List<JSONObject> options = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            JSONObject option = array.optJSONObject(i);
            if (option != null) {
                options.add(option);
            }
        }
        return options;
    }
}
