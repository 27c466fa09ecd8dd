package unnamed;

import android.content.Context;

/**
 * Follows the news session: the manager keeps the current one and updates the bar, which hides it
 * when the session is gone and refreshes it for a new one.
 */
public final class NewsBarConfigObserver implements Scheduler.Observer {
    public final NewsBarManager manager;
    public final Context context;

    public NewsBarConfigObserver(NewsBarManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onConfigChanged(AppConfig config) {
        manager.feedConfig = config;
        manager.updateNotificationBar(context, config != null);
    }
}
