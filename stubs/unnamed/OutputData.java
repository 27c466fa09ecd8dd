// Stand-in for androidx.work Data: a worker's output values by key.
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class OutputData {
    public static final OutputData EMPTY = new OutputData(new HashMap<String, Object>());
    public final Map<String, Object> values;

    public OutputData(Map<String, ?> values) {
        this.values = Collections.unmodifiableMap(new HashMap<>(values));
    }

    public static final String TAG = "Data";
    public static final int MAX_DATA_BYTES = 10 * 1024;

    /** The values as bytes, as Data.toByteArray does; over MAX_DATA_BYTES throws IllegalStateException. */
    public static byte[] serialize(OutputData data) {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(bytes)) {
            out.writeInt(data.values.size());
            for (Map.Entry<String, Object> entry : data.values.entrySet()) {
                out.writeUTF(entry.getKey());
                out.writeObject(entry.getValue());
            }
        } catch (java.io.IOException e) {
            // Data.toByteArray logs an IOException and returns the bytes so far; this throws.
            throw new IllegalStateException(e);
        }
        if (bytes.size() > MAX_DATA_BYTES) {
            throw new IllegalStateException("Data cannot occupy more than " + MAX_DATA_BYTES + " bytes when serialized");
        }
        return bytes.toByteArray();
    }

    @Override
    public boolean equals(Object obj) {
        // Arrays compare by reference here; Data.equals compares their elements.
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
