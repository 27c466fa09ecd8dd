/*
 * Maps a result into an immediate DataSource: kind 0 treats the input as an Exception and yields
 * an empty string, and any other kind yields the converter's output.
 */
package unnamed;

import org.json.JSONException;

public final class JsonResultMapper implements ResultTransform {
    
    public final int kind;
    public final JsonConverter converter;
    
    public JsonResultMapper(JsonConverter converter, int kind) {
        this.kind = kind;
        this.converter = converter;
    }
    
    @Override
    public final DataSource apply(Object obj)
            throws JSONException, ConversionException, ResponseException {
        switch (kind) {
            default:
                return DataSources.immediate(converter.convert(obj));
            case 0:
                Exception e = (Exception)obj;
                return DataSources.immediate("");
        }
    }
}
