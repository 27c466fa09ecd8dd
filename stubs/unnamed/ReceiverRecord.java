// Stand-in for androidx LocalBroadcastManager.ReceiverRecord: one registered receiver.
package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public final class ReceiverRecord {
    public final IntentFilter filter;
    public final BroadcastReceiver receiver;
    /**
     * Lacks the library's dead flag, set on unregister.
     */
    public boolean skipped;

    public ReceiverRecord(IntentFilter filter, BroadcastReceiver receiver) {
        this.filter = filter;
        this.receiver = receiver;
    }
}
