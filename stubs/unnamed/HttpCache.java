// Stand-in for OkHttp's Cache: the response cache directory and its size limit (responses are not cached here).
package unnamed;

import java.io.File;

public final class HttpCache {
    public final File directory;
    public final long maxSize;

    public HttpCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
        directory.mkdirs();
    }
}
