// Stand-in for the Facebook SDK's app-events session check: nothing to check without the SDK's server.
package unnamed;

import android.util.Log;

public final class SessionCheckTask implements Runnable {
    public final String appId;
    public final int kind;

    public SessionCheckTask(String appId, int kind) {
        this.appId = appId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Log.d("AppEvents", "Session check for " + appId);
    }
}
