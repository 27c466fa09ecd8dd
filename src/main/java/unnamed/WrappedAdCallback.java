package unnamed;

/**
 * A mediated request's callback: the filter observes each result first, then the caller's
 * callback gets it.
 */
public final class WrappedAdCallback implements AdCallback {
    public final MediationAdRequest request;
    public final AdCallback callback;
    public final FilterWrapper filter;

    public WrappedAdCallback(MediationAdRequest request, AdCallback callback, FilterWrapper filter) {
        this.request = request;
        this.callback = callback;
        this.filter = filter;
    }

    @Override
    public boolean deliver(LoadResult item) {
        filter.observe(item);
        return callback != null && callback.deliver(item);
    }

    @Override
    public void fail(String error) {
        if (callback != null) {
            callback.fail(error);
        }
    }
}
