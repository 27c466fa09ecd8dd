package com.opera.ad.util;

import android.util.LruCache;

/**
 * The SDK's memory cache of decoded images, bounded by their byte size (an eighth of the heap).
 * A stale entry (its source file changed) is dropped on lookup.
 */
public class ImageCache {

  public interface Key {
  }

  public interface Entry {
    boolean isStale();

    int byteSize();
  }

  public static final class Holder {
    public static final ImageCache INSTANCE = new ImageCache();
  }

  public final LruCache<Key, Entry> lru;

  public ImageCache() {
    int maxBytes = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
    lru = new LruCache<Key, Entry>(Math.max(1, maxBytes)) {
      @Override
      protected int sizeOf(Key key, Entry value) {
        return Math.max(1, value.byteSize());
      }
    };
  }

  public Entry get(Key key) {
    Entry entry = lru.get(key);
    if (entry != null && entry.isStale()) {
      lru.remove(key);
      return null;
    }
    return entry;
  }
}
