package unnamed;

/** One upload of news-request events for a session and device id, from its store. */
public final class RequestBatch {
    public final boolean realtime = true;
    public final Object session;
    public final Object deviceId;
    public final Object store;

    public RequestBatch(AppConfig session, String deviceId, Object store) {
        this.session = session;
        this.deviceId = deviceId;
        this.store = store;
    }
}
