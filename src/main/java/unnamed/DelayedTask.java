/*
 * Runs one of eight deferred actions chosen by an integer id, each casting the stored target to
 * the type its action needs. The caller must pair id and target correctly, since a mismatched
 * target fails with a ClassCastException when the task runs, not when it is built. The actions
 * cover splash failure state, a busy flag, a badge update, timed re-enabling of the news bar,
 * posting its notification, cancelling an image request, confirming dark mode and handing back a
 * stored advertising id.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

import com.opera.app.custom_views.SplashView;
import com.opera.app.newslite.MainActivity;
import com.opera.app.push.NewsBarService;

import java.util.concurrent.TimeUnit;

public final class DelayedTask implements Runnable {

    public final int taskId;
    public final Object target;

    public DelayedTask(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        // Ids 0 to 6 pick a specific action; any other id, negative ones included, falls through
        // to the default branch.
        switch (taskId) {
            case 0: {
                SplashView view = (SplashView) target;
                // The failure state is set only when the retry panel is not already showing, so a
                // visible panel is left untouched.
                if (!view.isRetryPanelVisible()) {
                    view.updateFailureState(true, false);
                }
                return;
            }
            case 1: {
                ((MainActivity) target).isBusy = false;
                return;
            }
            case 2: {
                PushNotification notification = (PushNotification) target;
                BadgeConfig controller =
                    (BadgeConfig) AppServices.lazyBadgeConfig.get();
                Context context = notification.context;
                BaseBadgeUpdater handler = controller.updater;
                // With no updater registered, the badge is left as it is.
                if (handler != null) {
                    handler.autoUpdate(context, 1);
                }
                return;
            }
            case 3: {
                NewsBarManager manager = (NewsBarManager) target;
                long closeTime = manager.preferences.getLong("NEWS_BAR_CLOSE_TIME", -1L);
                PrefStore store = PrefStore.FEED_CONFIG;
                int interval = AppServices.appContext
                    .getSharedPreferences(store.storeId, 0)
                    .getInt("reenable_news_bar_interval", -1);
                // Re-enables only when both stored values are positive and more than the interval
                // has passed; e.g. an interval of 24 and a close 25 hours ago re-enables, while
                // the -1 default for either value skips the check entirely.
                if (closeTime > 0L && interval > 0
                        && System.currentTimeMillis() - closeTime > TimeUnit.HOURS.toMillis(interval)) {
                    manager.setNotificationBarEnabled(AppServices.appContext, true);
                    // Removing the close time makes later runs read -1, so the same closing is not
                    // acted on twice.
                    manager.preferences.edit().remove("NEWS_BAR_CLOSE_TIME").apply();
                }
                // The refresh is posted whether or not the bar was re-enabled above.
                TaskRunner.post(new NewsBarRefreshTask(manager));
                return;
            }
            case 4: {
                Notification notification = (Notification) target;
                // Both the global setting and the manager's own flag must be on; otherwise the
                // notification is dropped.
                if (NewsBarSettings.isNewsBarEnabled() && NewsBarManager.getInstance().isNotificationBarEnabled()) {
                    NewsBarService.ready = false;
                    NewsBarService.postNotification(
                        "com.opera.android.news.push.newsbar.ACTION_UPDATE_NOTIFICATION", notification);
                }
                return;
            }
            case 5: {
                ImageCache imageCache = (ImageCache) target;
                AppServices.getSession().cancelRequest(imageCache);
                return;
            }
            case 6: {
                BaseDialogFragment dialog = (DarkModeConfirmDialog) target;
                dialog.dismissInternal(false, false);
                com.opera.app.settings.SettingsManager analytics = AppServices.getInstance();
                analytics.setIntSetting("dark_mode", 1);
                return;
            }
            default: {
                Consumer consumer = (Consumer) target;
                // The consumer receives null when no advertising id has been stored yet.
                String gmsId = AppPrefs.preferences.getString("real_advertising_id", null);
                consumer.accept(gmsId);
                return;
            }
        }
    }

}
