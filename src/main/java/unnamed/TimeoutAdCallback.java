/*
 * Lets only the first of three outcomes reach the wrapped callback: a delivered result, a failure,
 * or the posted timeout. Each outcome sets done first and cancels the pending timeout, which
 * blocks the other two.
 */
package unnamed;

/**
 * Fails with message when no outcome comes within seconds; whatever comes later is released
 * (a result) or dropped (an error).
 */
public final class TimeoutAdCallback implements AdCallback, Runnable {
    public final AdCallback callback;
    public final FilterWrapper filter;
    public final String message;
    public boolean done;

    public TimeoutAdCallback(AdCallback callback, FilterWrapper filter, int seconds, String message) {
        this.callback = callback;
        this.filter = filter;
        this.message = message;
        // The countdown starts at construction; for example, seconds 5 posts run after 5000 ms.
        MainThread2.postDelayed(this, seconds * 1000L);
    }

    @Override
    public void run() {
        if (!done) {
            done = true;
            callback.fail(message);
        }
    }

    @Override
    public boolean deliver(LoadResult item) {
        if (done) {
            // A late result returns false, so the caller still owns it and can release it.
            return false;
        }
        done = true;
        MainThread2.cancel(this);
        return callback.deliver(item);
    }

    @Override
    public void fail(String error) {
        if (!done) {
            done = true;
            MainThread2.cancel(this);
            callback.fail(error);
        }
    }
}
