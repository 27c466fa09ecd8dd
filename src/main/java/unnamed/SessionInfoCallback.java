package unnamed;

/**
 * Settles a session-info report: on success a stored timestamp (used when no session was counted)
 * is cleared so it is not sent again; on failure the device id may be reported again.
 */
public final class SessionInfoCallback implements UploadListener {
    public final FeedbackTracker tracker;
    public final String deviceId;
    public final boolean hasSessions;
    public final long timestamp;

    public SessionInfoCallback(FeedbackTracker tracker, String deviceId, boolean hasSessions, long timestamp) {
        this.tracker = tracker;
        this.deviceId = deviceId;
        this.hasSessions = hasSessions;
        this.timestamp = timestamp;
    }

    @Override
    public final void onUploaded(boolean success) {
        if (!success) {
            tracker.reportedSessions.remove(deviceId);
        } else if (!hasSessions && tracker.prefs.getLong("feedback_tracker_session_info_last_timestamp", 0L) == timestamp) {
            tracker.prefs.edit().remove("feedback_tracker_session_info_last_timestamp").apply();
        }
    }
}
