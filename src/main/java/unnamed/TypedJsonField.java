/*
 * Describes a JSON field whose type code chooses the getter readOptional uses, with the stored
 * default as the fallback: 0 boolean, 1 int, 2 long, 3 float, and any other code string.
 */
package unnamed;

import org.json.JSONObject;

public final class TypedJsonField extends BaseJsonField {
    public final int type;

    /**
     * The Boolean form fixes type 0 to match its Boolean default.
     */
    public TypedJsonField(int category, String key, Boolean value) {
        super(category, key, value);
        this.type = 0;
    }

    /**
     * This form always passes category 1 to the base class.
     */
    public TypedJsonField(String key, Object value, int type) {
        super(1, key, value);
        this.type = type;
    }

    @Override
    public final Object readOptional(JSONObject json) {
        // The default's runtime type must match the code (Boolean, Integer, Long, Float or
        // String), or the cast throws ClassCastException.
        switch (type) {
            case 0:
                return json.optBoolean(key, (boolean)defaultValue);
            case 1:
                return json.optInt(key, (int)defaultValue);
            case 2:
                return json.optLong(key, (long)defaultValue);
            case 3:
                return (float)json.optDouble(key, (float)defaultValue);
            default:
                return json.optString(key, (String)defaultValue);
        }
    }
}
