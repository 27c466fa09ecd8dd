/*
 * Hooks a listener into the application's activity lifecycle callbacks.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

/** Registers a listener for the app's activity events. */
public final class AppEvents {
    private AppEvents() {
    }

    public static void register(Object listener) {
        Context context = AppServices.appContext;
        // Does nothing, without error, when the context is not an Application or the listener
        // lacks the callbacks.
        if (context instanceof Application && listener instanceof Application.ActivityLifecycleCallbacks) {
            ((Application) context).registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) listener);
        }
    }
}
