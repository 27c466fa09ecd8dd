/*
 * Serializes a JSONObject to the UTF-8 bytes of its text and returns them as an already-completed
 * DataSource wrapping a ByteArrayInputStream.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public final class JsonToFutureMapper implements AsyncTransform {

    public static final JsonToFutureMapper INSTANCE = new JsonToFutureMapper();

    @Override
    public final DataSource apply(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        return DataSources.immediate(new ByteArrayInputStream(jSONObject.toString().getBytes(StandardCharsets.UTF_8)));
    }
}
