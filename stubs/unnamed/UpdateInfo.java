// Stand-in for ExoPlayer's PlaybackInfoUpdate: acknowledged operations and the new playback info.
package unnamed;

public final class UpdateInfo {
    public final PlaybackState state;
    public int operationCount;
    public boolean hasTimelineValue;
    public int timelineValue;
    public boolean hasPositionValue;
    public int positionValue;

    public UpdateInfo(PlaybackState state) {
        this.state = state;
    }

    /** Stand-in for ExoPlayer's PlaybackInfo: the timeline being played. */
    public static final class PlaybackState {
        public final Timeline timeline;

        public PlaybackState(Timeline timeline) {
            this.timeline = timeline;
        }
    }
}
