package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * Builds push notifications and their click actions from bundles: the notification class by
 * notification_type, the action by notification_action_type (absent: no action).
 */
public final class PendingNotificationStore {
    public final int kind;
    public final Object context;
    public final Object notificationFactory;

    public PendingNotificationStore(Context context, int kind) {
        this.kind = kind;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.notificationFactory = new PushNotificationFactory((Context) this.context, this);
    }

    /**
     * The action for an intent action string (a click or popup intent), keeping the bundle as its
     * extras; null when none fits.
     */
    public static StreamUtil fromBundle(Bundle bundle, String intentAction) {
        StreamUtil action = actionForIntent(bundle, intentAction);
        if (action != null) {
            action.extras = bundle;
        }
        return action;
    }

    private static StreamUtil actionForIntent(Bundle bundle, String intentAction) {
        Context context = AppServices.appContext;
        try {
            switch (intentAction) {
                case "com.opera.android.action.SHOW_NEWSFEED_ARTICLE":
                    return new NewsfeedAction(context, bundle);
                case "com.opera.android.action.SHOW_NEWS_ARTICLE":
                    return new NewsArticleShowAction(context, bundle);
                case "com.opera.android.action.OPEN_NEWS_WEB_PAGE":
                    return new NewsWebPageAction(bundle);
                case "com.opera.android.action.OPEN_SOCIAL_MESSAGE":
                    return new SimpleNotificationAction(bundle);
                case "com.opera.android.action.SHOW_UI":
                    return new ShowUiAction(bundle);
                default:
                    return null;
            }
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Throws IllegalArgumentException for an unknown type or action, or a bundle they reject. */
    public static StreamUtil actionFromBundle(Context context, Bundle bundle) {
        int value = bundle.getInt("notification_action_type", -1);
        if (value == -1) {
            return null;
        }
        ActionType type = ActionType.fromValue(value);
        if (type == null) {
            throw new IllegalArgumentException("Invalid notification action type " + value);
        }
        switch (type) {
            case SHOW_UI:
            case SHOW_NEWS_CATEGORY:
                // The main feed push names no article: its click opens the app on the main feed.
                return new ShowUiAction(bundle);
            case SHOW_NEWS_ARTICLE:
                return new NewsArticleShowAction(context, bundle);
            case SHOW_NEWSFEED_ARTICLE:
                return new NewsfeedAction(context, bundle);
            case SHOW_SOCIAL_MESSAGE:
                return new SimpleNotificationAction(bundle);
            case SHOW_NEWS_WEB_PAGE:
                return new NewsWebPageAction(bundle);
            default:
                throw new IllegalArgumentException("No notification action for type " + type);
        }
    }

    /**
     * The notification a push bundle describes. With checkAction false a bundle whose action
     * cannot be built still gives a notification, without a click action.
     */
    public PushNotification parse(Context context, Bundle bundle, boolean checkAction) {
        StreamUtil action;
        try {
            action = actionFromBundle(context, bundle);
        } catch (IllegalArgumentException e) {
            if (checkAction) {
                throw e;
            }
            action = null;
        }
        int value = bundle.getInt("notification_type", NotificationType.DEFAULT.value);
        NotificationType type = NotificationType.fromValue(value);
        if (type == null) {
            throw new IllegalArgumentException("Invalid notification type " + value);
        }
        NotificationEnvironment environment = ((PushNotificationFactory) notificationFactory).environment;
        switch (type) {
            case NEWS_ARTICLE:
                return new NewsArticleNotification(context, bundle, action, environment);
            case NEWS_BIG_PIC:
                return new NewsBigPicNotification(context, bundle, action, environment);
            case NEWS_BAR:
                return new NewsBarNotification(context, bundle, action, environment);
            case SOCIAL_MESSAGE:
                return new SocialMessageNotification(context, bundle, action, environment);
            default:
                return new DefaultPushNotification(context, bundle, action);
        }
    }
}
