package unnamed;

/**
 * Where an intent that starts the app comes from. The text travels in the intent extra
 * "extra_intent_origin_id" and is read back by IntentOrigin.getOrigin.
 */
public enum OriginType {
    UNKNOWN("unknown"),
    DARK_MODE("dark_mode"),
    PUSH_NOTIFICATION("push_notification");

    public final String text;

    OriginType(String text) {
        this.text = text;
    }
}
