/*
 * Read-only view of a media player's state, indices, positions, timeline and tracks, plus reset
 * and stop controls.
 */
package unnamed;

public interface PlaybackState {
    void reset();

    int getState();

    int getIndex();

    int getMode();

    int getGroupIndex();

    void stop();

    int getItemIndex();

    long getPosition();

    MediaTimeline getTimeline();

    long getDuration();

    TrackGroupInfo getTracks();

    int getCount();

    long getBufferedPosition();

    boolean isPlaying();

    boolean isReady();
}
