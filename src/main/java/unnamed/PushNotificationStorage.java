package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Keeps at most one news bar notification as the current item, in a file-backed store that is
 * created lazily. Reading returns the first stored item only if it is a news bar notification, and
 * null otherwise. Writing replaces the whole stored list with that item, or with an empty list for
 * null.
 */
public final class PushNotificationStorage extends NotificationStorage {
    /**
     * Opened once when the class is initialised, so the app context must already be set by then.
     */
    public static final SharedPreferences PREFERENCES = AppServices.appContext.getSharedPreferences(PrefStore.PUSH_NOTIFICATIONS.storeId, 0);
    public final LazyCache store = new LazyCache(5, this);

    public PushNotificationStorage(Context context, PendingNotificationStore pendingNotificationStore) {
        super(context, pendingNotificationStore);
    }

    public final NewsBarNotification getCurrentItem() {
        ArrayList items = ((FileBackedNotificationStore) this.store.get()).load(context, pendingStore);
        if (items.isEmpty()) {
            return null;
        }
        // Any items after the first are ignored.
        PushNotification pushNotification = (PushNotification) items.get(0);
        if (pushNotification instanceof NewsBarNotification) {
            return (NewsBarNotification) pushNotification;
        }
        return null;
    }

    public final void setCurrentItem(NewsBarNotification newsBarNotification) {
        if (newsBarNotification == null) {
            ((FileBackedNotificationStore) this.store.get()).save(Collections.emptyList());
        } else {
            ((FileBackedNotificationStore) this.store.get()).save(Collections.singletonList(newsBarNotification));
        }
    }
}
