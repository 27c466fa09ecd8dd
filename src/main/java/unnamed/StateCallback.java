/*
 * Declares the five callbacks an implementer receives: progress, result, error, ready and finish.
 */
package unnamed;

public interface StateCallback {
    void onProgress(int size, long remaining);

    void onResult(xa2 extractorOutput, TrackSpec format);

    void onError(o74 purpose) throws ReaderException;

    void onReady();

    void onFinish();
}
