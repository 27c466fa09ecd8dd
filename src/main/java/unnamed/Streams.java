/*
 * Static stream helpers: readFully copies a stream into memory and decodes it once at the end, and
 * closeQuietly closes a resource while ignoring failures. readFully leaves its stream open, so a
 * caller can close it afterwards with closeQuietly.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/** Reads a whole stream as text, and closes without complaint. */
public final class Streams {
    public static final int bufferSize = 8192;

    private Streams() {
    }

    public static String readFully(InputStream in, Charset charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[bufferSize];
        int n;
        // A read of -1 marks end of stream, and each chunk of n bytes is copied as it arrives.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // Decoding all bytes at once keeps a multi-byte character that spans two chunks intact.
        return new String(out.toByteArray(), charset);
    }

    public static void closeQuietly(Closeable closeable) {
        // A null argument is ignored, so callers can pass a resource that was never opened.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
