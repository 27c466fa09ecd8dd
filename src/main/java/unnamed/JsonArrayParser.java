package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

/** Reads the entry at index of a saved array; null drops it. */
public interface JsonArrayParser {
    Object parseEvent(JSONArray jsonArray, int index) throws JSONException;
}
