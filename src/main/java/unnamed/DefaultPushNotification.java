package unnamed;

import android.content.Context;
import android.os.Bundle;

/** A plain push notification: title, text and the click action, with the default look. */
public final class DefaultPushNotification extends PushNotification {
    public DefaultPushNotification(Context context, Bundle bundle, StreamUtil action) {
        super(context, bundle, action);
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.DEFAULT;
    }
}
