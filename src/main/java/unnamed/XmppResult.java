package unnamed;

/**
 * The outcome of an upstream push report: 2 acknowledged (the stored report is dropped), 3 too
 * many messages and 4 other error (the report is sent again, at most three times).
 */
public final class XmppResult implements Runnable {
    public final String messageId;
    public final int status;

    public XmppResult(String messageId, int status) {
        this.messageId = messageId;
        this.status = status;
    }

    @Override
    public void run() {
        if (!PushTokenRetry.isNumeric(messageId)) {
            return;
        }
        if (status == 2) {
            PushPrefs.getPreferences().edit().remove(messageId).remove(messageId + "_retry_cnt").apply();
        } else {
            PushTokenRetry.retryStoredEvent(messageId);
        }
    }
}
