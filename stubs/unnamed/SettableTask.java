// Stand-in for Play services' TaskImpl: a task completed once with a result or an exception.
package unnamed;

public final class SettableTask {
    public static int defaultState;
    public boolean complete;
    public Object result;
    public Exception exception;

    public final synchronized void complete(Object value) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        complete = true;
        result = value;
    }

    public final synchronized void fail(Exception error) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        complete = true;
        exception = error;
    }
}
