/*
 * Each get call asks the wrapped provider for a ResolverInput and wraps it in a new
 * AndroidKeyResolver of variant 21, so every call returns a fresh instance.
 */
package unnamed;

public final class ObjectSupplierAdapter implements ObjectProvider {
    public final LazyProvider provider;

    public ObjectSupplierAdapter(InstanceProvider this_providesAppContextProvider) {
        provider = this_providesAppContextProvider;
    }

    @Override
    public final Object get() {
        ResolverInput input = (ResolverInput) provider.get();
        return new AndroidKeyResolver(21, input);
    }
}
