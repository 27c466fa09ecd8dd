package unnamed;

/**
 * A mediated request's view of the caller's filter: it scores ads by the filter (by their priority
 * without one) and lets the filter observe each result.
 */
public final class FilterWrapper implements AdFilter {
    public final MediationAdRequest request;
    public final AdFilter filter;

    public FilterWrapper(MediationAdRequest request, AdFilter filter) {
        this.request = request;
        this.filter = filter;
    }

    @Override
    public int score(Ad2 ad) {
        return filter != null ? filter.score(ad) : ad.priority;
    }

    @Override
    public int rank(LoadResult item) {
        return item instanceof Ad2 ? score((Ad2) item) : 0;
    }

    @Override
    public void observe(LoadResult item) {
        if (filter != null) {
            filter.observe(item);
        }
    }
}
