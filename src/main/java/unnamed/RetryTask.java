package unnamed;

/**
 * Tries a ranked request again: starts it anew if it is still running when the task runs.
 * clearCache and bucket are those of the failure that caused the retry.
 */
public final class RetryTask implements Runnable {
    public final RankedRequest request;
    public final boolean clearCache;
    public final String bucket;

    public RetryTask(RankedRequest request, boolean clearCache, String bucket) {
        this.request = request;
        this.clearCache = clearCache;
        this.bucket = bucket;
    }

    @Override
    public void run() {
        if (request.started) {
            request.onStart();
        }
    }
}
