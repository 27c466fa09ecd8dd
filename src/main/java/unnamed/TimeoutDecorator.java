/*
 * Wraps another Request, keeping its request type while adding an optional timeout and an error
 * mapping to the future it fetches.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TimeoutDecorator implements Request {
    public final Request delegate;
    public final long timeoutMillis;
    public final ScheduledExecutorService scheduler;

    public TimeoutDecorator(Request request, long j, ScheduledExecutorService scheduledExecutorService) {
        this.delegate = request;
        this.timeoutMillis = j;
        this.scheduler = scheduledExecutorService;
    }

    @Override
    public final int getRequestType() {
        return this.delegate.getRequestType();
    }

    @Override
    public final DataSource fetch() {
        DataSource capabilityProvider = this.delegate.fetch();
        long timeoutMs = this.timeoutMillis;
        // A zero or negative timeout skips the timeout wrapper, so 0 leaves the delegate's future
        // as it is.
        if (timeoutMs > 0) {
            capabilityProvider = FutureUtils.withTimeout(capabilityProvider, timeoutMs, TimeUnit.MILLISECONDS, this.scheduler);
        }
        // Any Throwable from the future, including a timeout failure, is handled by
        // ErrorToNullMapper on the default executor instead of reaching the caller as a failure.
        return FutureUtils.catching(capabilityProvider, Throwable.class, ErrorToNullMapper.INSTANCE, ExecutorHolder.defaultExecutor);
    }
}
