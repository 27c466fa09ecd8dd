// Stand-in for androidx.activity.OnBackPressedDispatcher: hands back to the last added enabled callback, else to the fallback.
package unnamed;

import java.util.ArrayList;

public class BackDispatcher {
    public final ArrayList<BackCallback> callbacks = new ArrayList<>();
    public final Runnable fallback;

    public BackDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    /** addCallback. */
    public void b(BackCallback callback) {
        callbacks.add(callback);
    }

    public void onBackPressed() {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            BackCallback callback = callbacks.get(i);
            if (callback.enabled) {
                callback.handleOnBackPressed();
                return;
            }
        }
        fallback.run();
    }
}
