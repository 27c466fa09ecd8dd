// Stand-in for ExoPlayer's Timeline: the windows and periods of the media being played.
package unnamed;

public abstract class Timeline {
    public abstract int getWindowCount();

    public boolean isEmpty() {
        return getWindowCount() == 0;
    }

    public abstract int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled);

    public abstract int getLastWindowIndex(boolean shuffleModeEnabled);

    public abstract int getFirstWindowIndex(boolean shuffleModeEnabled);

    public abstract int getIndexOfPeriod(Object uid);

    public abstract Object getUidOfPeriod(int periodIndex);
}
