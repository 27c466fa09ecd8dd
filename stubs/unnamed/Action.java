// Stand-in for Picasso's BitmapHunter: one image fetch and the actions waiting for its result.
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Future;

public class Action {
    public final MainThreadHolder owner;
    public final String key;
    public DispatchAction action;
    public ArrayList actions;
    public Future<?> future;
    // The fetched image, or the failure (set by Dispatcher's fetch).
    public android.graphics.Bitmap result;
    public Exception exception;

    public Action(MainThreadHolder owner, String key, DispatchAction action) {
        this.owner = owner;
        this.key = key;
        this.action = action;
    }

    public final void detach(DispatchAction dispatchAction) {
        if (action == dispatchAction) {
            action = null;
        } else if (actions != null) {
            actions.remove(dispatchAction);
        }
    }

    /** Cancels the fetch once no action waits for it; true when it was cancelled. */
    public final boolean cancel() {
        return action == null && (actions == null || actions.isEmpty()) && future != null && future.cancel(false);
    }
}
