package unnamed;

/**
 * Forwards the outcome of a load to a query event reporter. A failure is first turned into a
 * description and reported with the event name. A success passes the result, session id and event
 * name through.
 */
public final class DeferredEventCallback extends AdLoadListener {
    public final QueryEventReporter owner;
    public final String sessionId;
    public final String eventName;

    public DeferredEventCallback(QueryEventReporter reporter, String sessionId, String eventName) {
        this.owner = reporter;
        this.sessionId = sessionId;
        this.eventName = eventName;
    }

    @Override
    public final void onLoadFailed(LoadFailure failure) {
        String description = QueryEventReporter.describeError(failure);
        this.owner.reportFailure(description, this.eventName);
    }

    @Override
    public final void onLoaded(Object obj) {
        // Assumes the loaded object is a LoadResult; any other type throws ClassCastException.
        LoadResult result = (LoadResult) obj;
        String sessionId = this.sessionId;
        String eventName = this.eventName;
        this.owner.reportSuccess(result, sessionId, eventName);
    }
}
