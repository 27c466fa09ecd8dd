package unnamed;

import android.content.Context;

import java.io.File;

/**
 * A DefaultsHolder whose value comes from a supplier, or for the two owner kinds: 1 the push helper
 * of a context, 5 the one-item file store of the news-bar notification.
 */
public final class LazyCache extends DefaultsHolder {
    public final ValueSupplier supplier;
    public final int kind;
    public final Object owner;

    public LazyCache(ValueSupplier supplier) {
        this.supplier = supplier;
        this.kind = -1;
        this.owner = null;
    }

    public LazyCache(int kind, Object owner) {
        this.supplier = null;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object createValue() {
        if (supplier != null) {
            return supplier.get();
        }
        switch (kind) {
            case 1:
                return new PushNotificationHelper((Context) owner);
            case 5:
                return new FileBackedNotificationStore(new File(((NotificationStorage) owner).context.getFilesDir(),
                        "news_bar_notification").getPath(), 1);
            default:
                throw new IllegalStateException("no value for kind " + kind);
        }
    }

    public Object getValue() {
        return get();
    }

    /** Builds the value on the background pool ahead of its first use. */
    public void prefetch() {
        AppServices.backgroundExecutor.execute(this::ensureLoaded);
    }
}
