package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

/** Appends one item to a saved array. */
public interface JsonArrayWriter {
    void writeTo(Object item, JSONArray jsonArray) throws JSONException;
}
