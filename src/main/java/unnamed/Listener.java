package unnamed;

/** Told about a Target by DispatchRunnable while the target has not finished. */
public interface Listener {
    void notifyTarget(Target target);
}
