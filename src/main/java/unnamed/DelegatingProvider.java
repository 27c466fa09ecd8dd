package unnamed;

/**
 * Provider whose f wraps whatever the component source returns, on each call, in a new
 * DelegateHolder.
 */
public final class DelegatingProvider implements fx4 {
    public final InstanceProvider delegate;

    public DelegatingProvider(ComponentSource source) {
        this.delegate = source;
    }

    @Override
    public final Object f() {
        return new DelegateHolder(((ComponentSource) this.delegate).obtain());
    }
}
