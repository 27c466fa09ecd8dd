package unnamed;

/** Marks a listener that joins PowerSaveMonitor.listeners. */
public interface IdleStateListener {
}
