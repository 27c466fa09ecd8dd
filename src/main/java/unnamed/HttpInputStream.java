/*
 * Reads an HttpURLConnection's response through a stream, using the body or, when opening the body
 * fails, the error stream. Closing the stream also disconnects the connection.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class HttpInputStream extends FilterInputStream {
    public final HttpURLConnection connection;

    public HttpInputStream(HttpURLConnection httpURLConnection) throws IOException {
        super(openStream(httpURLConnection));
        this.connection = httpURLConnection;
    }

    // Falls back to the error stream when the response body can't be opened.
    private static InputStream openStream(HttpURLConnection httpURLConnection) throws IOException {
        try {
            return httpURLConnection.getInputStream();
        } catch (IOException e) {
            InputStream errorStream = httpURLConnection.getErrorStream();
            if (errorStream == null) {
                // When there is no error stream either, the original IOException propagates and
                // the constructor fails.
                throw e;
            }
            return errorStream;
        }
    }

    @Override // java.io.FilterInputStream, java.io.Closeable, java.lang.AutoCloseable, java.io.InputStream
    public final void close() throws IOException {
        try {
            super.close();
        } finally {
            // The finally block disconnects even when closing the stream throws.
            this.connection.disconnect();
        }
    }
}
