/*
 * Supplies the Android Context kept in a ContextHolder, casting it and passing it through a null
 * check on every call; get and getContextObject return it as Object, while getContext returns it
 * typed as Context.
 */
package unnamed;

import android.content.Context;

public final class ContextSupplier implements Provider {

    public final ContextHolder contextHolder;

    public ContextSupplier(ContextHolder contextHolder) {
        this.contextHolder = contextHolder;
    }

    @Override
    public final Object get() {
        return getContextObject();
    }

    public final Object getContextObject() {
        Context context = (Context) contextHolder.context;
        NullChecks.checkNotNull(context);
        return context;
    }

    public final Context getContext() {
        Context context = (Context) contextHolder.context;
        NullChecks.checkNotNull(context);
        return context;
    }

}
