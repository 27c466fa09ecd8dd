/*
 * Holds a single DataOwner reference set at construction and nothing more.
 */
package unnamed;

public final class SourceHolder {
    public final DataOwner delegate;

    public SourceHolder(DataOwner delegate) {
        super();

        this.delegate = delegate;
    }
}
