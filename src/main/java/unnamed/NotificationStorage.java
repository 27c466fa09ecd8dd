/*
 * Wraps a FileBackedNotificationStore in the app's files directory, capped at MAX_COUNT entries.
 * Every change is a full read-modify-write: write and remove load the whole list, edit it in
 * memory and save it back. Neither method takes a lock, whereas NotificationQueue locks around its
 * own load and save calls.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A list of push notifications kept in a file of the app, so that it survives a restart. */
public class NotificationStorage {
    public static final int MAX_COUNT = 20;

    public final Context context;
    public final PendingNotificationStore pendingStore;
    public final FileBackedNotificationStore file;

    public NotificationStorage(Context context, PendingNotificationStore pendingStore) {
        this(context, pendingStore, "push_notifications");
    }

    public NotificationStorage(Context context, PendingNotificationStore pendingStore, String name) {
        this.context = context;
        this.pendingStore = pendingStore;
        this.file = new FileBackedNotificationStore(new File(context.getFilesDir(), name).getPath(), MAX_COUNT);
    }

    public ArrayList load(Context context, PendingNotificationStore store) {
        return file.load(context, store);
    }

    public void save(List<PushNotification> notifications) {
        file.save(notifications);
    }

    /** Adds the notifications at the end, replacing stored ones with the same id. */
    public void write(List<PushNotification> notifications) {
        ArrayList<PushNotification> all = load(context, pendingStore);
        // removeAll uses the elements' equals; dropping the matches first moves a re-added
        // notification to the end instead of keeping two copies.
        all.removeAll(notifications);
        all.addAll(notifications);
        save(all);
    }

    public void remove(int id) {
        ArrayList<PushNotification> all = load(context, pendingStore);
        // Every entry with the id is removed, not only the first, and the file is rewritten even
        // when none matched.
        for (Iterator<PushNotification> it = all.iterator(); it.hasNext(); ) {
            if (it.next().id == id) {
                it.remove();
            }
        }
        save(all);
    }
}
