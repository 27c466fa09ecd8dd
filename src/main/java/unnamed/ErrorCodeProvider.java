package unnamed;

/** Maps a failed request to the error code reported for it. */
public interface ErrorCodeProvider {
    Object getErrorCode(RequestFailure failure);
}
