// Stand-in for androidx LocalBroadcastManager: in-process broadcasts delivered on the main thread.
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class ReceiverDispatcher {
    public final Object lock = new Object();
    public final ArrayList<PendingBroadcast> pending = new ArrayList<>();
    public final Context context;

    public ReceiverDispatcher(Context context) {
        this.context = context;
    }
}
