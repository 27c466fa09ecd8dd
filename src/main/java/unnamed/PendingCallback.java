package unnamed;

/** A load waiting for its mediated request's fetch, with the filter it was made with. */
public final class PendingCallback {
    public final AdCallback callback;
    public final FilterWrapper filter;

    public PendingCallback(AdCallback callback, FilterWrapper filter) {
        this.callback = callback;
        this.filter = filter;
    }
}
