/*
 * Persists the pending registration task in SharedPreferences under "unfinished_task" and launches
 * one RegistrationTask per tracker. The constructor reloads the stored task and resumes it through
 * setState when it is not IDLE, while later setState calls only update and persist the state.
 */
package unnamed;

import android.content.SharedPreferences;

public final class UnfinishedTaskTracker {
    public static final LazyCache sharedDispatcher;

    public final String taskKey;
    public PendingTask state;
    public boolean hasStarted;
    public final ServerConfig listener;
    public final SharedPreferences preferences;

    static {
        sharedDispatcher = new LazyCache(new ServiceFactory(2));
    }

    public UnfinishedTaskTracker(SharedPreferences preferences, String taskKey, ServerConfig listener) {
        super();
        this.preferences = preferences;
        this.taskKey = taskKey;
        this.listener = listener;
        // The stored ordinal indexes PendingTask.values(), so reordering the enum changes what
        // saved values mean.
        PendingTask parsedState = PendingTask.values()[preferences.getInt("unfinished_task", 0)];
        this.state = parsedState;
        if(parsedState != PendingTask.IDLE) {
            this.setState(parsedState);
        }
    }

    public final void setState(PendingTask task) {
        PendingTask current = this.state;
        if(current == task && this.hasStarted) {
            return;
        }

        // While the current task has ordinal 2 or 3, anything but an unregistration becomes an update
        int ordinal = current.ordinal();
        // E.g. with the current task at ordinal 2, a request for any task except UNREGISTER is
        // stored as UPDATE.
        if(ordinal == 2 || ordinal == 3) {
            if(task != PendingTask.UNREGISTER) {
                task = PendingTask.UPDATE;
            }
        }

        if(task != this.state) {
            this.state = task;
            this.preferences.edit().putInt("unfinished_task", task.ordinal()).apply();
        }

        // Only the first call starts a RegistrationTask, using the task as adjusted above.
        if(!this.hasStarted) {
            this.hasStarted = true;
            RegistrationCallback callback = new RegistrationCallback(this);
            new RegistrationTask(task, this.taskKey, callback).run();
        }
    }
}
