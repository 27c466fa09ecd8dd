/*
 * Hands out a handle to a service connection that is created on demand and shared between callers.
 * Under one lock, getService starts a fresh connect() when there is no task or the current one
 * reports status -1. Otherwise it returns the handle of the pending task. connect starts a
 * RemoteCall, runs a ConnectTask on a background executor and registers success and failure
 * callbacks on the new ServiceTask. state starts at 1 and is set to 2 each time a connection is
 * started.
 */
package unnamed;

import android.content.Context;

public final class DeferredServiceHolder {
    public final ServiceListener listener;
    public ServiceTask pendingFuture;
    public int state;
    public final Object lock;
    public final String name;
    public final ServiceConnector connectionFactory;
    public final Context context;

    public DeferredServiceHolder(Context context, ServiceConnector connectionFactory, String name, ServiceListener listener) {
        this.lock = new Object();
        // 1 is the initial state; getService treats it as "reconnect" even when a task already
        // exists.
        this.state = 1;
        this.name = name;
        // Only the application context is kept, so the holder does not keep the caller's Context
        // alive.
        this.context = context.getApplicationContext();
        this.connectionFactory = connectionFactory;
        this.listener = listener;
    }

    public final ServiceHandle getService() {
        synchronized (lock) {
            synchronized (lock) {
                ObservableTask task = this.pendingFuture;
                // With state 0 and an existing task, a DispatchRunnable with code 6 is attached so
                // it runs on the callback executor when the task completes.
                if (task != null && this.state == 0) {
                    task.addListener(new DispatchRunnable(6, this), ExecutorHolder.callbackExecutor);
                }
            }
            ObservableTask current = this.pendingFuture;
            // Example: on the first call pendingFuture is null, so state becomes 2 and a new
            // ServiceTask is stored and its handle returned.
            if (current == null || current.getStatus() == -1) {
                this.state = 2;
                ServiceTask connect = connect();
                this.pendingFuture = connect;
                return connect.toHandle();
            }
            // State 0 or any value other than 1 reuses the pending task; only 1 forces a new
            // connection.
            int currentState = this.state;
            if (currentState == 0) {
                return this.pendingFuture.toHandle();
            }
            if (currentState != 1) {
                return this.pendingFuture.toHandle();
            }
            this.state = 2;
            this.pendingFuture = connect();
            return this.pendingFuture.toHandle();
        }
    }

    public final ServiceTask connect() {
        RemoteCall call = RemoteCallFactory.create(this.context, 6);
        call.start();
        ServiceTask future = new ServiceTask();
        BackgroundExecutors.executor.execute(new ConnectTask(this, future));
        // Both callbacks receive the new task and the already started RemoteCall, with codes 3 and
        // 4.
        future.addListener(new ConnectCallback(this, future, call, 3), new ConnectFailureCallback(this, future, call, 4, 0));
        return future;
    }
}
