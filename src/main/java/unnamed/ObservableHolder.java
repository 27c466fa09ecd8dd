/*
 * Base class whose constructor creates an AdCacheStore bound to this instance; getDataSource wraps
 * that store through DataSources.DEFAULT, and subclasses supply refresh.
 */
package unnamed;

public abstract class ObservableHolder {
    public final AdCacheStore handler;

    public ObservableHolder() {
        handler = new AdCacheStore(18, this);
    }

    public DataSource getDataSource() {
        return DataSources.DEFAULT.create(handler);
    }

    public abstract void refresh();
}
