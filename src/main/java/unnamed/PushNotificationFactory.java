package unnamed;

import android.content.Context;

/** Holds the environment handed to every news notification that the store builds. */
public final class PushNotificationFactory {
    public final NotificationEnvironment environment;

    public PushNotificationFactory(Context context, PendingNotificationStore store) {
        this.environment = new NotificationEnvironment(context, store);
    }
}
