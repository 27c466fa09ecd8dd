package unnamed;

/**
 * A view that lays itself out by a direction (left-to-right or right-to-left) which it takes from
 * the nearest such view above it, or from the configuration.
 */
public interface LayoutDirectionClient {
    /** The direction has changed: the view lays itself out again. */
    void onLayoutDirectionChanged();

    /** The nearest LayoutDirectionClient above this view, or null. */
    LayoutDirectionClient getLayoutDirectionClientParent();

    LayoutDirectionResolver getLayoutDirectionResolver();
}
