package unnamed;

/**
 * Something DispatchRunnable drives: it is started, its listener is told about it until it has
 * finished, and it can be marked stopped.
 */
public abstract class Target {
    public boolean finished;
    public boolean stopped;
    public Listener listener;

    public abstract void start();
}
