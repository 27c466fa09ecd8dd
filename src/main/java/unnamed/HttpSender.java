/*
 * Sends one HTTP request per call on the background executor and reports the status and body to a
 * callback. send() wraps its arguments in a Request, queues it, and returns a weak handle.
 * Request.run() does all the network work and reads the cancelled flag only at the end. Cancelling
 * therefore suppresses the callback but not the transfer.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The app's HTTP sender for the news backend and the host config: send() GETs the URL when the body
 * is null, else POSTs the body as JSON, on the background pool, and hands the status and body to the
 * callback on that thread. The returned handle holds the request weakly; cancel() drops the answer.
 */
public final class HttpSender {
    /**
     * Used as both the connect timeout and the read timeout, in milliseconds.
     */
    static final int TIMEOUT_MS = 30000;

    public WeakHandle send(String url, String body, HttpCallback callback) {
        Request request = new Request(url, body, callback);
        AppServices.backgroundExecutor.execute(request);
        return new WeakHandle(request);
    }

    static final class Request implements Runnable, Cancellable {
        final String url;
        final String body;
        final HttpCallback callback;
        /**
         * Volatile because cancel() can be called from a different thread than the one running
         * run().
         */
        volatile boolean cancelled;

        Request(String url, String body, HttpCallback callback) {
            this.url = url;
            this.body = body;
            this.callback = callback;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            int code = -1;
            String text = null;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                connection.setRequestProperty("User-Agent", "Example Reader/2.5.0/(Android "
                        + android.os.Build.VERSION.RELEASE + ")");
                // A non-null body selects POST with a JSON content type, and a null body leaves
                // the default method, GET.
                if (body != null) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                code = connection.getResponseCode();
                // For status 400 and above the body comes from the error stream, which can be
                // null, so in is checked before reading.
                InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                if (in != null) {
                    try (InputStream stream = in) {
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                        byte[] chunk = new byte[8192];
                        int n;
                        while ((n = stream.read(chunk)) != -1) {
                            buffer.write(chunk, 0, n);
                        }
                        text = buffer.toString("UTF-8");
                    }
                }
            } catch (IOException | RuntimeException e) {
                // Any I/O or runtime failure reports -1 with a null body, even if a status code
                // was already read.
                code = -1;
                text = null;
            } finally {
                if (connection != null) {
                    // Disconnecting in finally releases the connection after both success and
                    // failure.
                    connection.disconnect();
                }
            }
            if (!cancelled && callback != null) {
                callback.onResponse(code, text);
            }
        }
    }
}
