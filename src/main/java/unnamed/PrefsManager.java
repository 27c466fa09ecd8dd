package unnamed;

import java.io.Closeable;
import java.io.IOException;

/** Small I/O helpers for the stores. */
public final class PrefsManager {
    private PrefsManager() {
    }

    /** Closes the stream, ignoring a null stream and any error on close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
