/*
 * Provider whose every get asks the wrapped SetFactory for a set and returns it inside a new
 * SetHolder; the cast holds because the constructor accepts only a SetFactory.
 */
package unnamed;

import java.util.Set;

public final class SetSupplier implements Provider {
    public final InstanceProvider delegate;

    @Override
    public final Object get() {
        Set set = ((SetFactory) delegate).get();
        return new SetHolder(set);
    }

    public SetSupplier(SetFactory setFactory) {
        this.delegate = setFactory;
    }
}
