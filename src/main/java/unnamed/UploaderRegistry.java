/*
 * Keeps one lazily created registry of BatchUploader instances, which registering fills without
 * duplicates.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/** The registered stats uploaders, flushed when the main screen stops. */
public final class UploaderRegistry {
    public static UploaderRegistry instance;

    public final CopyOnWriteArrayList<BatchUploader> uploaders = new CopyOnWriteArrayList<>();

    public static synchronized UploaderRegistry get() {
        if (instance == null) {
            instance = new UploaderRegistry();
        }
        return instance;
    }

    /**
     * addIfAbsent skips an uploader already present (by equals), so registering twice keeps one
     * entry.
     */
    public static void register(BatchUploader uploader) {
        get().uploaders.addIfAbsent(uploader);
    }
}
