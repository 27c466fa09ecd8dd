/*
 * Declares the hooks a player calls to steer buffering: notices of prepared, paused, stopped and
 * released, track selection, the buffered position, the track groups, and two decisions based on
 * buffered duration and speed, namely whether to continue and whether to start playback.
 */
package unnamed;

public interface PlaybackController {
    void onReleased();

    void onPrepared();

    void onTracksSelected(RendererSlot[] renderers, TrackSelectionArray[] trackSelectionArray);

    long getBufferedPosition();

    boolean shouldContinue(long bufferedDuration, float speed, boolean rebuffering, long targetDuration);

    boolean shouldStartPlayback(long bufferedDuration, float speed);

    TrackGroupSet getTrackGroups();

    void onPaused();

    void onStopped();
}
