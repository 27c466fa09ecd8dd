// Stand-in for Picasso's LruCache: decoded images kept in memory, about a seventh of the heap.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

public final class ImageMemoryCache {
    final LruCache<String, Bitmap> cache;

    public ImageMemoryCache(Context context) {
        // Divides the VM heap limit, where Picasso divides ActivityManager's memory class.
        int maxBytes = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 7);
        cache = new LruCache<String, Bitmap>(Math.max(1024 * 1024, maxBytes)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public void set(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }
}
