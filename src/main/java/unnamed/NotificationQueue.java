/*
 * Keeps the pending push notifications in a named file, by default "pending_push_notifications",
 * through a NotificationStorage that is built on first use. Loads and saves both lock the same
 * LazyCache object, so a load from one thread never interleaves with a save from another.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The push notifications waiting to be shown (held until the screen is unlocked), in order. */
public final class NotificationQueue {
    public final LazyCache storage;
    public final Context context;
    public final PendingNotificationStore store;

    public NotificationQueue(Context context, PendingNotificationStore store) {
        this(context, store, "pending_push_notifications");
    }

    public NotificationQueue(Context context, PendingNotificationStore store, String fileName) {
        this.context = context;
        this.store = store;
        this.storage = new LazyCache(() -> new NotificationStorage(context, store, fileName));
    }

    public ArrayList<PushNotification> getPending() {
        synchronized (storage) {
            // Uses this queue's own context and store to rebuild the stored notifications.
            return ((NotificationStorage) storage.get()).load(context, store);
        }
    }

    public void saveAll(List<PushNotification> notifications) {
        synchronized (storage) {
            ((NotificationStorage) storage.get()).save(notifications);
        }
    }
}
