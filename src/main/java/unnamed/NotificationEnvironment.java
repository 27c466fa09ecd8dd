package unnamed;

import android.content.Context;

/** What news notifications reach beyond themselves: the push store and the article source. */
public final class NotificationEnvironment {
    public final LazyCache storage;
    public final LazyCache articleSourceHolder;

    public NotificationEnvironment(Context context, PendingNotificationStore store) {
        this.storage = new LazyCache(() -> new PushNotificationStorage(context, store));
        this.articleSourceHolder = new LazyCache(() -> DefaultArticleSource.instance);
    }
}
