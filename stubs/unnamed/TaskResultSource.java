// Stand-in for Play services' TaskCompletionSource: completes a task once with a result or an error.
package unnamed;

public final class TaskResultSource {
    public final SettableTask task = new SettableTask();

    public final void setResult(Object result) {
        task.complete(result);
    }

    public final void setException(Exception error) {
        task.fail(error);
    }
}
