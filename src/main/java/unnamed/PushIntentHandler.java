package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/** Runs a dispatched push action: in the push service below API 26, else in process. */
public final class PushIntentHandler {
    private PushIntentHandler() {
    }

    public static void handle(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT < 26) {
            try {
                ServiceStarter.start(context, intent);
                return;
            } catch (RuntimeException e) {
                // fall through to the in-process helper
            }
        }
        // The push tracker that the push service's onCreate registers, once per process.
        MainThread2.runOnMainThread(PushTokenRetry::initAndRetry);
        new PushNotificationHelper(context).handleAction(intent);
    }
}
