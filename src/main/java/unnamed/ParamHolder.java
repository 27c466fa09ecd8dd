package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Attribution parameters gathered for the analytics events (AppsFlyer conversion data). */
public final class ParamHolder {
    public final Map<Object, Object> params = new HashMap<>();

    /** The value under key as text, or null. */
    public String get(String key) {
        Object value = params.get(key);
        return value == null ? null : value.toString();
    }
}
