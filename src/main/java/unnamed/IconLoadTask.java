/*
 * Fetches an image for an ImageCache and reports it through that cache. run() only queues load()
 * on the background executor. load() downloads and decodes the image, stores the bitmap, then
 * opens the cache's signal, so a waiter sees the stored value.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a notification icon for a waiting ImageCache: fetched off the main thread, scaled to
 * width x height; the cache's signal opens when it is done, with bitmap null on failure.
 */
public final class IconLoadTask implements Runnable {
    public final int width;
    public final int height;
    public final ImageCache cache;
    public final String url;

    public IconLoadTask(int width, int height, ImageCache cache, String url) {
        this.width = width;
        this.height = height;
        this.cache = cache;
        this.url = url;
    }

    @Override
    public void run() {
        AppServices.backgroundExecutor.execute(this::load);
    }

    private void load() {
        Bitmap bitmap = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout((int) cache.timeoutMillis);
            connection.setReadTimeout((int) cache.timeoutMillis);
            try (InputStream in = connection.getInputStream()) {
                Bitmap decoded = BitmapFactory.decodeStream(in);
                // Scaling is skipped when either dimension is zero or less, which keeps the
                // decoded size. decodeStream returns null for data it cannot decode.
                if (decoded != null && width > 0 && height > 0) {
                    bitmap = Bitmap.createScaledBitmap(decoded, width, height, true);
                } else {
                    bitmap = decoded;
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception | OutOfMemoryError e) {
            bitmap = null;
        }
        cache.bitmap = bitmap;
        cache.loadedSignal.open();
    }
}
