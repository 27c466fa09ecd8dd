// Stand-in for androidx.concurrent CallbackToFutureAdapter.SafeFuture: the future handed out for a FutureCompleter.
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class WorkFuture implements ListenableFuture {
    public final ResultFuture delegate = new ResultFuture();
    /**
     * Held strongly in this stub, unlike SafeFuture, which keeps the completer only through a
     * WeakReference.
     */
    public FutureCompleter completer;

    public WorkFuture(FutureCompleter completer) {
        this.completer = completer;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        delegate.addListener(listener, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        FutureCompleter c = completer;
        boolean cancelled = delegate.cancel(mayInterruptIfRunning);
        if (cancelled && c != null) {
            c.tag = null;
            c.future = null;
            if (c.cancellationFuture != null) {
                c.cancellationFuture.set(null);
            }
        }
        return cancelled;
    }

    @Override
    public boolean isCancelled() {
        return delegate.isCancelled();
    }

    @Override
    public boolean isDone() {
        return delegate.isDone();
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return delegate.get();
    }

    @Override
    public Object get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.get(timeout, unit);
    }
}
