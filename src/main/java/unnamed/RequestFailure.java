package unnamed;

/** Why an ad request failed. */
public final class RequestFailure {
    public final String message;

    public RequestFailure(String message) {
        this.message = message;
    }
}
