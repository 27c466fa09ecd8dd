package unnamed;

import com.opera.ad.util.AdUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** Work at the ad SDK's start, off the main thread. Kind 0 drops ad cache files older than a week. */
public final class SdkInitTask implements Runnable {
    public static final long MAX_AGE_MS = TimeUnit.DAYS.toMillis(7);
    public final int kind;

    public SdkInitTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 0) {
            return;
        }
        File folder = AdUtils.getCacheFolder(AdUtils.CacheType.Ads);
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return;
        }
        long oldest = System.currentTimeMillis() - MAX_AGE_MS;
        for (File file : files) {
            if (file.isFile() && file.lastModified() < oldest) {
                file.delete();
            }
        }
    }
}
