/*
 * An event-bus subscriber tied to one PushPopupActivity. When a NotificationRemovedEvent carries
 * the same notification id that the activity shows, the handler finishes the activity, so the
 * popup closes along with its notification.
 */
package unnamed;

import com.opera.app.notification.NotificationRemovedEvent;
import com.opera.app.notification.PushPopupActivity;

public final class PushPopupHandler {
    public final PushPopupActivity activity;

    public PushPopupHandler(PushPopupActivity activity) {
        this.activity = activity;
    }

    @Subscribe
    public void onPushEvent(NotificationRemovedEvent event) {
        PushPopupActivity activity = this.activity;
        if (activity.notificationId == event.notificationId) {
            activity.finish();
        }
    }
}
