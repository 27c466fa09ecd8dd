package unnamed;

/**
 * Maps any input to an immediately completed {@code null} result.
 */
public final class EmptyResultMapper implements FailureMapper {

    public static final EmptyResultMapper INSTANCE = new EmptyResultMapper();

    @Override
    public DataSource map(Object u) {
        // Input must be a MessageException, but it is otherwise ignored.
        MessageException exception = (MessageException)u;
        return Futures.immediateFuture(null);
    }
}
