/*
 * Clears SharedState.current when run as a background task, and always returns null as the task
 * result.
 */
package unnamed;

public final class ClearStateTask extends BackgroundTask {
    protected ClearStateTask() {
        super(null);
    }

    @Override // unnamed.BackgroundTask
    public final Object doInBackground(Object[] params) {
        SharedState.current = null;
        return null;
    }
}
