package unnamed;

/** Records the thread that first asked for it (SystemInfoProvider type 0). */
public final class ThreadTask {
    public final Thread thread = Thread.currentThread();
}
