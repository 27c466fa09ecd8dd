/*
 * Keeps string pairs in a persistent queue built from the given preferences and executor, storing
 * each pair as one string and reading only the head. initStore must run before load or remove,
 * because store stays null until then.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class PairStorage {
    public static WeakReference instanceRef;
    public final Executor executor;
    public final SharedPreferences prefs;
    public PersistentQueue store;

    public PairStorage(SharedPreferences preferences, ScheduledExecutorService scheduledExecutorService) {
        this.executor = scheduledExecutorService;
        this.prefs = preferences;
    }

    public final synchronized PairEntry load() {
        String serialized = this.store.peek();
        if (!TextUtils.isEmpty(serialized)) {
            // stored entries have the form "first!second"
            String[] parts = serialized.split("!", -1);
            if (parts.length == 2) {
                return new PairEntry(parts[0], parts[1]);
            }
        }
        return null;
    }

    public final synchronized void initStore() {
        this.store = PersistentQueue.create(this.prefs, this.executor);
    }

    public final synchronized void remove(PairEntry pair) {
        this.store.remove(pair.serialized);
    }
}
