package unnamed;

/** One foreground session of the app: its start and its length, both in seconds. */
public final class SessionRecord {
    public final long startSeconds;
    public final long durationSeconds;

    public SessionRecord(long startSeconds, long durationSeconds) {
        this.startSeconds = startSeconds;
        this.durationSeconds = durationSeconds;
    }
}
