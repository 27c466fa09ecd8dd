// Stand-in for androidx LocalBroadcastManager.BroadcastRecord: an intent and the receivers it reaches.
package unnamed;

import android.content.Intent;

import java.util.ArrayList;

public final class PendingBroadcast {
    public final Object intent;
    public final Object receivers;

    public PendingBroadcast(Intent intent, ArrayList<ReceiverRecord> receivers) {
        this.intent = intent;
        this.receivers = receivers;
    }
}
