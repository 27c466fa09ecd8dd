package unnamed;

/**
 * Below Android M the active notifications cannot be listed, so the shown ones are kept in a file
 * of their own; a removed notification leaves it, and an unlock shows the rest again.
 */
public final class LegacyDispatcher {
    public final NotificationQueue queue;

    public LegacyDispatcher(NotificationQueue pending) {
        this.queue = new NotificationQueue(pending.context, pending.store, "active_push_notifications");
    }

    public void cancelNotification(int id) {
        synchronized (queue.storage) {
            ((NotificationStorage) queue.storage.get()).remove(id);
        }
    }
}
