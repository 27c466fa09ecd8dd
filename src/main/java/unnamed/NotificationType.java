package unnamed;

/** The kinds of push notification; value is what bundles and the notification files store. */
public enum NotificationType {
    DEFAULT(0),
    NEWS_ARTICLE(1),
    NEWS_BIG_PIC(2),
    NEWS_BAR(3),
    SOCIAL_MESSAGE(4);

    public final int value;

    NotificationType(int value) {
        this.value = value;
    }

    /** The type stored under value, or null when none is. */
    public static NotificationType fromValue(int value) {
        for (NotificationType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
