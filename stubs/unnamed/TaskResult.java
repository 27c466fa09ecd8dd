// Stand-in for Play services' Task: the result of an asynchronous call.
package unnamed;

public abstract class TaskResult {
    public abstract boolean isSuccessful();

    public abstract Object getResult();
}
