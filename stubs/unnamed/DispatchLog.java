// Stand-in for Picasso's Utils logging: one debug line per dispatcher step.
package unnamed;

import android.util.Log;

public final class DispatchLog {
    private DispatchLog() {
    }

    public static void log(String... parts) {
        Log.d("Picasso", String.join(" ", parts));
    }

    public static String describe(Action action) {
        return action.key;
    }
}
