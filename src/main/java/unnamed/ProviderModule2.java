/*
 * Builds a new ModuleResult on every get from the current Context in a ContextAdapter, a fixed 29,
 * and dataProvider's executor handle.
 */
package unnamed;

import android.content.Context;

public final class ProviderModule2 implements Provider {
    public final InstanceProvider contextProvider;
    public final InstanceProvider dataProvider;

    public ProviderModule2(InstanceProvider contextProvider, InstanceProvider dataProvider) {
        this.contextProvider = contextProvider;
        this.dataProvider = dataProvider;
    }

    @Override
    public final ModuleResult get() {
        // contextProvider must be a ContextSupplier3 whose supplier is a ContextSupplier, or these
        // casts throw.
        Context context = ((ContextSupplier) ((ContextSupplier3) contextProvider).contextSupplier).getContext();
        return new ModuleResult(new ContextAdapter(context), 29, (ExecutorHandle) dataProvider.get());
    }
}
