/*
 * Declares one method for objects that write themselves to an Android JsonWriter and may throw
 * IOException.
 */
package unnamed;

import android.util.JsonWriter;

import java.io.IOException;

public interface JsonWritable {
    void writeTo(JsonWriter jsonWriter) throws IOException;
}
