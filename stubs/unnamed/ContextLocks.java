// Stand-in for androidx.core ContextCompat's lock for the no-backup directory.
package unnamed;

public final class ContextLocks {
    public static final Object lock = new Object();

    private ContextLocks() {
    }
}
