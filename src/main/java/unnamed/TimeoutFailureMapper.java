/*
 * Maps a TimeoutException to an already failed DataSource wrapping a FailureSignal constructed
 * with 5; any other input throws ClassCastException at the cast.
 */
package unnamed;

import java.util.concurrent.TimeoutException;

public final class TimeoutFailureMapper implements FailureMapper {

    public static final TimeoutFailureMapper INSTANCE = new TimeoutFailureMapper();

    @Override
    public DataSource map(Object x) {
        TimeoutException timeout = (TimeoutException) x;
        FailureSignal failure = new FailureSignal(5);
        ImmediateFailure failedFuture = new ImmediateFailure(failure);
        return failedFuture;
    }
}
