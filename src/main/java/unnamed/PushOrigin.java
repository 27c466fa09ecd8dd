package unnamed;

/**
 * Where a push came from. The order is fixed: ClassMonitor maps ordinals 0..3 to the stats channel
 * codes 2 (FCM), 3 (native poll), 4 (MiPush) and 5 (OPush); the news bar's own items come last.
 */
public enum PushOrigin {
    FIREBASE(0),
    NATIVE(1),
    MIPUSH(2),
    OPUSH(3),
    NEWSFEED(4);

    public final int value;

    PushOrigin(int value) {
        this.value = value;
    }

    public static PushOrigin fromValue(int value) {
        for (PushOrigin origin : values()) {
            if (origin.value == value) {
                return origin;
            }
        }
        return null;
    }
}
