package unnamed;

/**
 * The news entry an impression is counted for: its id, the id of the request that brought it,
 * and the opaque feedback text the news server attached to it (both may be null).
 */
public final class PayloadSource {
    public final String newsEntryId;
    public final String requestId;
    public final String infraFeedback;

    public PayloadSource(String newsEntryId, String requestId, String infraFeedback) {
        this.newsEntryId = newsEntryId;
        this.requestId = requestId;
        this.infraFeedback = infraFeedback;
    }
}
