package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

/** A plain push notification: title, text and the click action, with the default look. */
public final class DefaultPushNotification extends PushNotification {
    public DefaultPushNotification(Context context, Bundle bundle, StreamUtil action) {
        super(context, bundle, action);
        // As the news kinds do, a push without a title (its extra missing or not JSON) is dropped.
        if (TextUtils.isEmpty(title)) {
            throw new IllegalArgumentException("Missing or empty title");
        }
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
