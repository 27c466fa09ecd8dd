/*
 * PlaceholderBase subclass whose protected constructor always passes null upward.
 */
package unnamed;

public final class DefaultPlaceholder extends PlaceholderBase {
    protected DefaultPlaceholder() {
        super(null);
    }
}
