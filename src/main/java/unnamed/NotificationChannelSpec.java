package unnamed;

/** A notification channel: its id, name resource and importance. */
public final class NotificationChannelSpec {
    public final String id;
    public final int nameRes;
    public final int importance;

    public NotificationChannelSpec(String id, int nameRes, int importance) {
        this.id = id;
        this.nameRes = nameRes;
        this.importance = importance;
    }
}
