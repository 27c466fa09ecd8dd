/*
 * Result callback with two kinds, chosen by the constructor. Kind 0 finishes initialization. Under
 * the manager's lock it marks initialization complete and takes the pending callbacks; outside the
 * lock it turns the results into a status and updates the global ads state once for each pending
 * callback. Kind 1 passes the results unchanged to the forwarder.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class TaskResultHandler extends ResultCallbackStub {

    public final int kind;
    public final Object target;

    public TaskResultHandler(InitializationManager target) {
        this.kind = 0;
        this.target = target;
    }

    public TaskResultHandler(ResultForwarder target) {
        this.kind = 1;
        this.target = target;
    }

    @Override
    public final void onTaskResult(List variantTags) {
        switch (kind) {
            case 0:
                ArrayList pendingRequests;
                synchronized (((InitializationManager) target).lock) {
                    ((InitializationManager) target).initializing = false;
                    ((InitializationManager) target).initialized = true;
                    // The list is copied and cleared under the lock, so each queued callback is
                    // taken by only one completion, and the loop below runs without holding the
                    // lock.
                    pendingRequests = new ArrayList(((InitializationManager) target).pendingCallbacks);
                    ((InitializationManager) target).pendingCallbacks.clear();
                }
                AndroidKeyResolver initializationStatus = InitializationManager.toStatus(variantTags);
                int size = pendingRequests.size();
                for (int i = 0; i < size; i++) {
                    ((InitCallback) pendingRequests.get(i)).getClass();
                    Map statusMap = initializationStatus.asMap();
                    // hasStatus is set only for a non-empty status map; a null or empty map leaves
                    // it unchanged.
                    if (statusMap != null && !statusMap.isEmpty()) {
                        AdsState.hasStatus = true;
                    }
                    OnceRunner initializationLogger = AdsState.completionSignal;
                    // done is checked and then set before the task runs, so the task runs only on
                    // the first pass that finds it not done.
                    if (!initializationLogger.done) {
                        initializationLogger.done = true;
                        ((PendingTask) initializationLogger.task).run();
                    }
                }
                return;
            default:
                ((ResultForwarder) target).onResult(variantTags);
                return;
        }
    }
}
