// Stand-in for the Facebook SDK's CrashShieldHandler: switches off a class after it has crashed.
package unnamed;

import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class CrashGuard {
    private static final Set<Object> crashed = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private CrashGuard() {
    }

    public static boolean isCrashing(Object owner) {
        return crashed.contains(owner);
    }

    public static void handleThrowable(Object owner, Throwable error) {
        crashed.add(owner);
        Log.w("CrashShieldHandler", "Disabled after a crash: " + owner, error);
    }
}
