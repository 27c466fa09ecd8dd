package unnamed;

/** A task with a flag that its runner sets so the task runs only once. */
public final class OnceRunner {
    public boolean done;
    public final Object task;

    public OnceRunner(Object task) {
        this.task = task;
    }
}
