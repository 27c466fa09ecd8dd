/*
 * Holds final references to an Executor and three collaborators, set once in the constructor, so
 * they travel together.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class TaskDependencies {
    public final Executor executor;
    public final sy scheduler;
    public final dq1 store;
    public final ue1 clock;
    
    public TaskDependencies(final Executor executor, final sy scheduler, final dq1 store, final ue1 clock) {
        super();
        this.executor = executor;
        this.scheduler = scheduler;
        this.store = store;
        this.clock = clock;
    }
}
