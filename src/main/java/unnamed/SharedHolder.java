package unnamed;

/** The main process's shared state, made once at start. */
public final class SharedHolder {
    public static SharedHolder instance;

    public final long createdAt = android.os.SystemClock.elapsedRealtime();
}
