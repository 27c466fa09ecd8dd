package unnamed;

import android.content.Context;
import android.content.Intent;

import com.opera.app.notification.PushNotificationService;

/** Below API 26, hands a push intent to the push job service. */
public final class ServiceStarter {
    private ServiceStarter() {
    }

    /** Throws a RuntimeException (such as IllegalStateException) when the service may not start. */
    public static void start(Context context, Intent intent) {
        intent.setClass(context, PushNotificationService.class);
        if (context.startService(intent) == null) {
            throw new IllegalStateException("Push service not found");
        }
    }
}
