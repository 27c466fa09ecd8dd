/*
 * Turns Base64 text back into the Java object whose serialized bytes it encodes.
 */
package unnamed;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/** Reads back an object that was stored as Base64 of its Java serialization. */
public final class SerializationUtil {
    private SerializationUtil() {
    }

    public static Object deserialize(String value) throws IOException, ClassNotFoundException {
        byte[] bytes;
        try {
            bytes = Base64.decode(value, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            // Malformed Base64 is rethrown as an IOException, the same type that corrupt
            // serialized bytes give.
            throw new IOException(e);
        }
        // The stream is closed even when readObject throws.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        }
    }
}
