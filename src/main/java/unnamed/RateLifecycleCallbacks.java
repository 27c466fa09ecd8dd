/*
 * Registered on the Application, it acts only on the first activity resume it hears. It
 * unregisters itself, then tells RateListener, which stores the return time in the
 * rate_application prefs. Every other lifecycle callback is empty.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Waits for one of the app's activities to resume after the store opened, then tells the listener once. */
public final class RateLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final RateListener listener;
    public final Application application;

    public RateLifecycleCallbacks(RateListener listener, Application application) {
        this.listener = listener;
        this.application = application;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Unregistering before notifying makes this fire once, because later resumes no longer
        // reach it.
        application.unregisterActivityLifecycleCallbacks(this);
        listener.onReturned();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
