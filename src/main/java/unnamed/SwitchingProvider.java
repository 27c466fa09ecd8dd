/*
 * Provider whose kind picks what get() builds. Kind 0 yields a new ModuleResult and any other kind
 * a new SecondaryModuleResult, both from the module's source.
 */
package unnamed;

public final class SwitchingProvider implements InstanceProvider {
    public final int kind;
    public final ProviderModule module;

    public SwitchingProvider(ProviderModule module, int kind) {
        this.kind = kind;
        this.module = module;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0 :
                return new ModuleResult(module.source);
            default :
                return new SecondaryModuleResult(module.source);
        }
    }
}
