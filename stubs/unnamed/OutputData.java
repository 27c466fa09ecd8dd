// Stand-in for androidx.work Data: a worker's output values by key.
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class OutputData {
    public final Map<String, Object> values;

    public OutputData(Map<String, ?> values) {
        this.values = Collections.unmodifiableMap(new HashMap<>(values));
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof OutputData && values.equals(((OutputData) obj).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Data {" + values + "}";
    }
}
