package unnamed;

import java.util.concurrent.CountDownLatch;

/** The end of a callback chain; kind 3 releases a waiting worker whatever the result. */
public final class CountDownCallback {
    public final int kind;
    public final CountDownLatch latch;

    public CountDownCallback(int kind, CountDownLatch latch) {
        this.kind = kind;
        this.latch = latch;
    }

    public void onResult(Object result) {
        latch.countDown();
    }
}
