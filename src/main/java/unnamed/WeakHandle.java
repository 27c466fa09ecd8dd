package unnamed;

import java.lang.ref.WeakReference;

/** Holds its target weakly; ref is the WeakReference. */
public final class WeakHandle {
    public final Object ref;

    public WeakHandle(Object target) {
        ref = new WeakReference<>(target);
    }
}
