/*
 * Gives app-wide access to stores, settings and an event uploader. initialize creates one
 * ServiceContainer from a context, and getInstance asks its graph provider for the holder,
 * throwing IllegalStateException if initialize has not run. Constructing a holder also queues its
 * startup task on that task's own executor.
 */
package unnamed;

import android.content.Context;

public final class AppComponentHolder implements ComponentSource {
    public final DataStore primaryStore;
    public final EventUploader executor;
    public final SettingsSource settings;
    public final DataStore secondaryStore;
    public static volatile ServiceContainer instance;

    public AppComponentHolder(DataStore primaryStore, DataStore secondaryStore, SettingsSource settings, EventUploader executor, StartupTask startupTask) {
        this.primaryStore = primaryStore;
        this.secondaryStore = secondaryStore;
        this.settings = settings;
        this.executor = executor;
        // Calling getClass on a null startupTask throws before anything is queued.
        startupTask.getClass();
        DispatchRunnable runnable = new DispatchRunnable(18, startupTask);
        startupTask.executor.execute(runnable);
    }

    public static AppComponentHolder getInstance() {
        ServiceContainer serviceContainer = instance;
        if (serviceContainer != null) {
            return (AppComponentHolder)serviceContainer.graphProvider.get();
        }
        throw new IllegalStateException("Not initialized!");
    }

    public static void initialize(Context context) {
        // Double-checked locking on the volatile field: the second check inside the lock stops two
        // racing callers from each creating a container.
        if (instance == null) {
            synchronized (AppComponentHolder.class) {
                if (instance == null) {
                    context.getClass();
                    ServiceContainer serviceContainer = new ServiceContainer(context);
                    AppComponentHolder.instance = serviceContainer;
                }
            }
        }
    }
}
