package unnamed;

/** The notification type and click action that a push URI selects. */
public final class TypedAction {
    public final NotificationType notificationType;
    public final ActionType actionType;

    public TypedAction(NotificationType notificationType, ActionType actionType) {
        this.notificationType = notificationType;
        this.actionType = actionType;
    }
}
