/*
 * Supplies signals as a future. Unless a flag skips it or it is disabled, it maps an immediate
 * null through SignalMapper on the executor. It then limits that work with a flag-configured
 * timeout in milliseconds on the scheduler, and recovers any Exception through a fallback
 * function.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TimeoutSignalProvider implements SignalProvider {
    public final SignalSource signalSource;
    public final boolean enabled;
    public final boolean comparison;
    public final ExecutorHandle executor;
    public final ScheduledExecutorService scheduler;

    public TimeoutSignalProvider(SignalSource signalSource, boolean enabled, boolean comparison, BackgroundExecutor executor, ScheduledExecutorService scheduler) {
        this.signalSource = signalSource;
        this.enabled = enabled;
        this.comparison = comparison;
        this.executor = executor;
        this.scheduler = scheduler;
    }

    /**
     * Fixed priority of 50 reported to callers.
     */
    @Override
    public int getPriority() {
        return 50;
    }

    @Override
    public AsyncResult fetchSignals() {
        // Resolves to null immediately if the timeoutSkip flag is set and comparison is true, or
        // if the provider is disabled.
        if ((Boolean) ConfigRegistry.INSTANCE.store.get(FeatureFlags.timeoutSkip) && comparison) {
            return FutureUtils.immediateFuture(null);
        }
        if (!enabled) {
            return FutureUtils.immediateFuture(null);
        }

        ImmediateResult base = FutureUtils.immediateFuture(null);
        SignalMapper mapper = SignalMapper.INSTANCE;

        ExecutorHandle executorHandle = this.executor;
        AsyncResult timeoutFuture = FutureUtils.transformAsync(base, mapper, executor);

        // The timeout length is read from a flag on every call and applied in milliseconds.
        AsyncResult timed = FutureUtils.withTimeout(timeoutFuture, (Long) TrustlessTokenFlags.TRUSTLESS_TOKEN_TIMEOUT.get(), TimeUnit.MILLISECONDS, scheduler);

        // Any Exception from the chain goes to a FallbackFunction, built with 10 and this
        // provider, which runs on the executor.
        FallbackFunction fallback = new FallbackFunction(10, this);
        return FutureUtils.catching(timed, Exception.class, fallback, executorHandle);
    }
}
