/*
 * Builds a new ServiceInstance on each get() from the shared ServiceLocator2 locator, the constant
 * 1 and a value taken from the wrapped ProviderSource.
 */
package unnamed;

public final class ProviderFactory3 implements Provider {
    public final InstanceProvider provider;

    public ProviderFactory3(ProviderSource providerSource) {
        this.provider = providerSource;
    }

    @Override
    public final Object get() {
        Locator locator = ServiceLocator2.INSTANCE;
        AtomicHelper.checkNotNull(locator);
        // The field is declared as InstanceProvider but cast back to ProviderSource here; the
        // constructor only ever stores a ProviderSource.
        return new ServiceInstance(locator, 1, ((ProviderSource) this.provider).get());
    }
}
