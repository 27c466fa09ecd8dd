package unnamed;

import android.content.Context;

/**
 * What a launch intent asks for, run once the main activity is up. Kind 0: open the article URL
 * of an op-lite deep link (target is the URL). Kind 1: run a notification's click action (target
 * is the StreamUtil).
 */
public final class LaunchTarget {
    public final int kind;
    public final Object target;

    public LaunchTarget(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void run() {
        if (kind == 0) {
            EventDispatcher.post(new OpenUrlEvent(ArticleSource.Deeplink, (String) target, false, null));
        } else {
            reportClick((StreamUtil) target);
            ((StreamUtil) target).performAction();
        }
    }

    /**
     * A push's click intent carries the notification's bundle: the notification is rebuilt from
     * it and its click stats (kind 1) are posted. Other intents give no notification.
     */
    private static void reportClick(StreamUtil action) {
        if (action.extras == null) {
            return;
        }
        Context context = AppServices.appContext;
        PushNotification notification;
        try {
            notification = new PendingNotificationStore(context, 12).parse(context, action.extras, false);
        } catch (IllegalArgumentException e) {
            return;
        }
        if (notification.reportStats) {
            ClassMonitor builder = action.decorate(notification);
            builder.reset();
            EventDispatcher.postSafely((StatsEvent) builder.target);
        }
    }
}
