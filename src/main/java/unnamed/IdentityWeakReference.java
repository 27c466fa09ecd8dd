/*
 * Weak reference to a Throwable, with equality based on the identity of the referent rather than
 * on Throwable.equals, so it can key hash-based collections by exception instance.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class IdentityWeakReference extends WeakReference {
    public final int identityHash;

    public IdentityWeakReference(Throwable throwable, ReferenceQueue referenceQueue) {
        super(throwable, referenceQueue);
        if (throwable == null)
            throw new NullPointerException("The referent cannot be null");
        // Cached at construction, so hashCode stays the same after the referent has been
        // collected.
        identityHash = System.identityHashCode(throwable);
    }

    @Override
    public final boolean equals(Object object) {
        if (object == null || object.getClass() != IdentityWeakReference.class) {
            return false;
        }
        if (this == object) {
            return true;
        }
        IdentityWeakReference other = (IdentityWeakReference) object;
        // After collection both get() calls return null, so two cleared references with the same
        // cached hash compare equal.
        return identityHash == other.identityHash && get() == other.get();
    }

    @Override
    public final int hashCode() {
        return identityHash;
    }
}
