package unnamed;

/** Told that a job succeeded. */
public interface SuccessCallback {
    void onSuccess();
}
