// Stand-in for Otto's ThreadEnforcer: checks that the bus is used from the thread it allows.
package unnamed;

import android.os.Looper;

public interface ThreadChecker {
    /** Allows only the main thread. */
    ThreadChecker MAIN = hub -> {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Event bus " + hub + " accessed from non-main thread "
                    + Thread.currentThread().getName());
        }
    };

    void enforce(EventHub hub);
}
