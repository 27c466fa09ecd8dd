// Stand-in for firebase-encoders-json's JsonValueObjectEncoderContext: writes objects as JSON.
package unnamed;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

public final class JsonBatchWriter {
    public final JsonWriter output;
    public final Map typeWriters;
    public final Map valueWriters;
    public final Object defaultWriter;
    public final boolean skipNulls;

    public JsonBatchWriter(Writer writer, Map typeWriters, Map valueWriters, Object defaultWriter, boolean skipNulls) {
        this.output = new JsonWriter(writer);
        this.typeWriters = typeWriters;
        this.valueWriters = valueWriters;
        this.defaultWriter = defaultWriter;
        this.skipNulls = skipNulls;
    }

    public final JsonBatchWriter add(Object value) throws IOException {
        if (value == null) {
            output.nullValue();
        } else if (value instanceof Batch) {
            add(((Batch) value).fields);
        } else if (value instanceof Map) {
            output.beginObject();
            for (Object o : ((Map) value).entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                if (entry.getValue() == null && skipNulls) {
                    continue;
                }
                output.name(String.valueOf(entry.getKey()));
                add(entry.getValue());
            }
            output.endObject();
        } else if (value instanceof Collection) {
            output.beginArray();
            for (Object item : (Collection) value) {
                add(item);
            }
            output.endArray();
        } else if (value instanceof Number) {
            output.value((Number) value);
        } else if (value instanceof Boolean) {
            output.value((Boolean) value);
        } else {
            // Any other value is written as its string; the real context uses the registered
            // encoders, and its fallback encoder throws EncodingException.
            output.value(String.valueOf(value));
        }
        return this;
    }

    public final void finish() throws IOException {
        output.flush();
    }
}
