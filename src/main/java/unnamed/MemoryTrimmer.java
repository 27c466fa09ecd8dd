package unnamed;

import android.content.ComponentCallbacks2;

import java.util.concurrent.CopyOnWriteArrayList;

/** Hands memory pressure on to the registered caches (level as in ComponentCallbacks2, 80 = low memory). */
public final class MemoryTrimmer {
    public static final MemoryTrimmer instance = new MemoryTrimmer();

    public final CopyOnWriteArrayList<ComponentCallbacks2> caches = new CopyOnWriteArrayList<>();
    public int lastLevel;

    public void register(ComponentCallbacks2 cache) {
        caches.addIfAbsent(cache);
    }

    public void trim(int level) {
        lastLevel = level;
        for (ComponentCallbacks2 cache : caches) {
            cache.onTrimMemory(level);
        }
    }
}
