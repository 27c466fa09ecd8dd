/*
 * Turns a failed ExecutionException into a FailedDataSource that carries its cause, or the
 * exception itself when no cause is set, so callers see the underlying error.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

public final class ExecutionFailureMapper implements AsyncTransform {

    public static final ExecutionFailureMapper INSTANCE = new ExecutionFailureMapper();

    @Override
    public final DataSource apply(Object obj) {
        Throwable th = (ExecutionException) obj;
        if (th.getCause() != null) {
            th = th.getCause();
        }
        th.getClass();
        return new FailedDataSource(th);
    }
}
