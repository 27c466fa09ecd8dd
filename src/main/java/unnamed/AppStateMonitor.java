package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the app comes to the foreground (its first activity starts) and when
 * it goes to the background (its last activity stops). AdManager.start registers it.
 */
public final class AppStateMonitor implements Application.ActivityLifecycleCallbacks {
    public static final AppStateMonitor INSTANCE = new AppStateMonitor();
    public final CopyOnWriteArrayList<AppStateListener> listeners = new CopyOnWriteArrayList<>();
    public int started;

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            for (AppStateListener listener : listeners) listener.onAppStateChanged(activity, true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) {
            for (AppStateListener listener : listeners) listener.onAppStateChanged(activity, false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
