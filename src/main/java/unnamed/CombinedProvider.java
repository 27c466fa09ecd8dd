/*
 * Implements fx4 by reading both providers on every f call and pairing their values in a new
 * CombinedResult; nothing is cached here.
 */
package unnamed;

public final class CombinedProvider implements fx4 {
    public final InstanceProvider firstProvider;
    public final InstanceProvider secondProvider;

    public CombinedProvider(InstanceProvider firstProvider, ProvidedValueProvider secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object f() {
        // The fields are declared as InstanceProvider, so at run time they must hold these exact
        // provider types or the casts throw ClassCastException.
        ModuleResult module = ((ModuleResultProvider) firstProvider).f();
        ProvidedValue result = ((ProvidedValueProvider) secondProvider).f();
        return new CombinedResult(module, result);
    }
}
