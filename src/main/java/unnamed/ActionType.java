package unnamed;

/**
 * What a notification click does. The value is stored in bundles and in the notification file;
 * FileBackedNotificationStore picks the reader by ordinal (0 SHOW_UI, 3, 6, 9 and 11), so the
 * order is fixed.
 */
public enum ActionType {
    SHOW_UI(0),
    OPEN_URL(1),
    SHOW_NEWS_CATEGORY(2),
    SHOW_NEWS_ARTICLE(3),
    SHOW_NEWS_HOT_TOPIC(4),
    SHOW_NEWS_MAIN(5),
    SHOW_NEWSFEED_ARTICLE(6),
    SHOW_NEWSFEED_CATEGORY(7),
    SHOW_NEWSFEED_HOT_TOPIC(8),
    SHOW_SOCIAL_MESSAGE(9),
    SHOW_SOCIAL_LIST(10),
    SHOW_NEWS_WEB_PAGE(11);

    public final int value;

    ActionType(int value) {
        this.value = value;
    }

    public static ActionType fromValue(int value) {
        for (ActionType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
