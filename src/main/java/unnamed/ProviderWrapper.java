/*
 * Adapts a ContextSupplier to InstanceFactory: each get() returns the supplier's current context,
 * passed through Checks.requireNonNull.
 */
package unnamed;

public final class ProviderWrapper implements InstanceFactory {
    public final InstanceProvider provider;

    public ProviderWrapper(ContextSupplier contextSupplier) {
        provider = contextSupplier;
    }

    @Override
    public final Object get() {
        return Checks.requireNonNull(((ContextSupplier) provider).getContext());
    }
}
