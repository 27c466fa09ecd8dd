package unnamed;

/**
 * Checks that an object confined to the main thread is used there.
 */
public final class ThreadAssert {
    private ThreadAssert() {
    }

    /**
     * Throws IllegalStateException when called off the main thread.
     */
    public static void verify(Object owner) {
        if (!MainThread2.isMainThread()) {
            throw new IllegalStateException(owner + " used off the main thread");
        }
    }
}
