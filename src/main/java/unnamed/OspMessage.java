package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The base of the OSP (stats) messages: fields by index, each with a descriptor (its name); values
 * holds the fields that are present. toJson() writes them by name, sub-messages nested.
 */
public abstract class OspMessage {
    public final List<FieldDescriptor> descriptors = new ArrayList<>();
    public final Map<Integer, FieldValue> values = new TreeMap<>();

    protected OspMessage(String... names) {
        for (int i = 0; i < names.length; i++) {
            descriptors.add(new FieldDescriptor(i, names[i]));
        }
    }

    public Object get(int field) {
        FieldValue value = values.get(field);
        return value == null ? null : value.value;
    }

    /** present 0 (or a null value) clears the field. */
    public void set(int field, Object value, int present) {
        if (present == 0 || value == null) {
            values.remove(field);
        } else {
            values.put(field, new FieldValue(FieldValue.OBJECT, -1, value, descriptors.get(field)));
        }
    }

    public void setString(int field, String value) {
        set(field, value, value == null ? 0 : 1);
    }

    public void setLong(int field, int tag, long value) {
        values.put(field, new FieldValue(FieldValue.LONG, tag, value, descriptors.get(field)));
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        for (FieldValue value : values.values()) {
            Object v = value.value;
            json.put(value.descriptor.name, v instanceof OspMessage ? ((OspMessage) v).toJson() : v);
        }
        return json;
    }
}
