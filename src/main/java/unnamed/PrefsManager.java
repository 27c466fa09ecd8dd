package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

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

    /** Keeps the first error reported to owner (an AtomicReference); later ones are dropped. */
    @SuppressWarnings("unchecked")
    public static void report(Object owner, RuntimeException error) {
        ((AtomicReference<RuntimeException>) owner).compareAndSet(null, error);
    }

    /** A set that drops its least recently added entries beyond maxSize. */
    public static <T> Set<T> newLruSet(int maxSize) {
        return Collections.newSetFromMap(new LinkedHashMap<T, Boolean>() {
            @Override
            protected boolean removeEldestEntry(Map.Entry<T, Boolean> eldest) {
                return size() > maxSize;
            }
        });
    }
}
