package unnamed;

/**
 * Turns the backend's answer into success (a 2xx status) for an upload listener, told on the
 * main thread. kind tells which upload the answer belongs to (1 for the session ones).
 */
public final class ResponseAdapter implements HttpCallback {
    public final UploadListener listener;
    public final int kind;

    public ResponseAdapter(UploadListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void onResponse(int statusCode, String body) {
        boolean success = statusCode >= 200 && statusCode < 300;
        MainThread2.post(() -> listener.onUploaded(success));
    }
}
