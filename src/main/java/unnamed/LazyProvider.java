/*
 * Caches the first result of an fx4 initializer in a volatile field. UNINITIALIZED marks "not
 * computed yet", so a null result is cached like any other value.
 */
package unnamed;

/**
 * Computes the value once on first access and then drops the initializer.
 */
public final class LazyProvider implements InstanceProvider {
    public static final Object UNINITIALIZED = new Object();
    public volatile Object value;
    public volatile InstanceProvider initializer;

    public LazyProvider(fx4 initializer) {
        this.value = UNINITIALIZED;
        this.initializer = initializer;
    }

    @Override
    public final Object f() {
        // The volatile field is read once, so the check and the returned value come from the same
        // read.
        Object result = value;
        if (result == UNINITIALIZED) {
            InstanceProvider initializer = this.initializer;
            // A null initializer means another thread finished and cleared it after our first
            // read, so value is read again and now holds that thread's result.
            if (initializer == null) {
                return value;
            }
            result = initializer.f();
            // The value is written before the initializer is cleared, so any thread that sees a
            // null initializer also sees the stored value.
            value = result;
            this.initializer = null;
        }
        return result;
    }
}
