// Stand-in for ExoPlayer's ExoPlayerImpl as its playback-info handler sees it: pending operation
// counts, the last timeline and position, volume and the listeners to notify.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlayerState2 {
    /** The player's current playback state; its timeline starts empty. */
    public static final class Holder {
        public Timeline timeline;
    }

    public final Holder playerHolder = new Holder();
    public int pendingCount;
    public boolean hasTimeline;
    public int timelineValue;
    public int positionValue;
    public int windowIndex = -1;
    public long positionUs;
    public int periodIndex;
    public final List periods = new ArrayList();
    public int pendingUpdates;
    public float currentVolume = 1f;
    public final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();

    public PlayerState2(Timeline emptyTimeline) {
        playerHolder.timeline = emptyTimeline;
    }

    /** Takes the new playback state once all pending operations are acknowledged. */
    public void onTimelineUpdated(UpdateInfo.PlaybackState state, boolean timelineChanged, int timelineReason,
                                  int playWhenReadyReason, int positionReason, boolean seekProcessed) {
        playerHolder.timeline = state.timeline;
    }

    public void notifyListeners(ListenerInvoker invoker) {
        invoker.run();
    }
}
