// Stand-in for Picasso's PicassoExecutorService: the image fetch pool, sized by the network.
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPoolExecutor2 extends ThreadPoolExecutor {
    public ThreadPoolExecutor2() {
        // FIFO queue in this stub, unlike Picasso's priority-ordered PriorityBlockingQueue.
        super(3, 3, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), new NamedThreadFactory("Picasso"));
    }

    public final void setThreadCount(int threadCount) {
        if (threadCount > getMaximumPoolSize()) {
            setMaximumPoolSize(threadCount);
            setCorePoolSize(threadCount);
        } else {
            setCorePoolSize(threadCount);
            setMaximumPoolSize(threadCount);
        }
    }
}
