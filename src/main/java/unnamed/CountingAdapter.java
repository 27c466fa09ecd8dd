package unnamed;

/** An adapter whose item count drives an empty state. */
public final class CountingAdapter {
    public final EmptyStateHolder stateHolder;

    public CountingAdapter(EmptyStateHolder stateHolder) {
        this.stateHolder = stateHolder;
    }
}
