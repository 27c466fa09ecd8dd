/*
 * Binds a PlaybackSnapshot to one SnapshotListener callback, chosen by kind, and applies it to
 * each listener passed to invoke. Kind 0 reports the error, kind 1 reports the state and the
 * active flag, and any other kind reports the parameters. The same snapshot object is read on each
 * call, so every listener sees its current fields.
 */
package unnamed;

public final class ListenerBinding implements ListenerAction {
    public final int kind;
    public final PlaybackSnapshot playbackInfo;

    public ListenerBinding(PlaybackSnapshot playbackInfo, int channel) {
        kind = channel;
        this.playbackInfo = playbackInfo;
    }

    @Override
    public final void invoke(Object obj) {
        switch (kind) {
            case 0: {
                // obj must be a SnapshotListener, or the cast throws ClassCastException.
                SnapshotListener analyticsListener = (SnapshotListener) obj;
                int i = SnapshotDispatcher.MARKER;
                analyticsListener.onErrorChanged(playbackInfo.error);
                return;
            }
            case 1: {
                SnapshotListener analyticsListener = (SnapshotListener) obj;
                int i2 = SnapshotDispatcher.MARKER;
                analyticsListener.onStateChanged(playbackInfo.state, playbackInfo.active);
                return;
            }
            default: {
                SnapshotListener analyticsListener = (SnapshotListener) obj;
                int i3 = SnapshotDispatcher.MARKER;
                analyticsListener.onParametersChanged(playbackInfo.parameters);
                return;
            }
        }
    }
}
