/*
 * Holds the IBinder given at construction and returns it from asBinder.
 */
package unnamed;

import android.os.IBinder;

public final class BinderWrapper implements BinderProvider {
    public final IBinder binder;

    public BinderWrapper(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
