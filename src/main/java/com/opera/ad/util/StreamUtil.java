/*
 * Closes a Closeable while swallowing any IOException, so DiskCache.Snapshot can close each of its
 * streams in turn even if one fails.
 */
package com.opera.ad.util;

import java.io.Closeable;
import java.io.IOException;

public final class StreamUtil {

    private StreamUtil() {
    }

    /**
     * Null-safe; a failure to close is ignored.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            /*no-op*/
        }
    }

    /**
     * Same as close.
     */
    public static void closeQuietly(Closeable closeable) {
        close(closeable);
    }
}
