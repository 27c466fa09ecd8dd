// Stand-in for ExoPlayer's MediaSourceHolderSnapshot: one playlist item and its timeline.
package unnamed;

public final class PeriodHolder {
    public final Object uid;
    public Timeline timeline;

    public PeriodHolder(Object uid, Timeline timeline) {
        this.uid = uid;
        this.timeline = timeline;
    }
}
