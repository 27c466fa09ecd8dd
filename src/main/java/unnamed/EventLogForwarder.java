/*
 * Passes each logEvent call unchanged to the logger in owner's eventLogger field, which is read
 * anew on every call.
 */
package unnamed;

public final class EventLogForwarder implements EventLogger {
    public final AnalyticsHub owner;

    public EventLogForwarder(AnalyticsHub owner) {
        this.owner = owner;
    }

    @Override
    public final void logEvent(final String event, final String uuid) {
        owner.eventLogger.logEvent(event, uuid);
    }
}
