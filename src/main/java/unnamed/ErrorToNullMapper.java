package unnamed;

// Turns any failure into a completed result holding null
public final class ErrorToNullMapper implements AsyncMapper {
    public static final ErrorToNullMapper INSTANCE;

    static {
        INSTANCE = new ErrorToNullMapper();
    }

    @Override
    public final AsyncResult apply(Object input) {
        // Input must be a Throwable or this cast throws. The error is otherwise ignored.
        Throwable error = (Throwable)input;
        return FutureUtils.immediate(null);
    }
}
