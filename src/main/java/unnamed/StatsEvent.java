package unnamed;

/**
 * A push statistics event posted on the event bus: what happened (1 click, 2 discard, 3 receive,
 * 4 reload, 5 show), the channel it came by (1 other, 2 FCM, 3 native, 4 MiPush, 5 OPush), the
 * click source (1 normal, 2 from the popup) and the notification's tracking and rule ids.
 */
public final class StatsEvent {
    public int eventType;
    public int originCode;
    public int actionType;
    public String trackingId;
    public String ruleId;
    public boolean popup;

    public StatsEvent() {
    }
}
