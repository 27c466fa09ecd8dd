package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import java.util.concurrent.Callable;

/**
 * Main-thread checks of many kinds. Kind 2: is a notification with the same tag and id as the
 * given news push (the same article) still showing? Then the new one is not posted again.
 */
public final class MainThreadCallable implements Callable<Boolean> {
    public final int kind;
    public final Object target;

    public MainThreadCallable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Boolean call() {
        PushNotification notification = (PushNotification) target;
        NotificationManager manager = (NotificationManager) notification.context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        StatusBarNotification[] active = manager.getActiveNotifications();
        if (active != null) {
            for (StatusBarNotification shown : active) {
                if (shown.getId() == notification.id && TextUtils.equals(shown.getTag(), notification.getTag())) {
                    return Boolean.TRUE;
                }
            }
        }
        return Boolean.FALSE;
    }
}
