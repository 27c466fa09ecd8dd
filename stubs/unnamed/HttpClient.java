// Stand-in for OkHttp's OkHttpClient: runs a request through the interceptors, then over HttpURLConnection
// with the builder's TLS settings and cookie jar.
package unnamed;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class HttpClient {
    /**
     * The cache is only kept here and connect never reads or fills it, whereas OkHttp's Cache
     * serves and stores responses.
     */
    public final HttpCache cache;
    public final SSLSocketFactory sslSocketFactory;
    public final HostnameVerifier hostnameVerifier;
    public final PersistentCookieJar cookieJar;
    public final List<RequestInterceptor> interceptors;
    public final int timeoutMillis;

    public HttpClient(HttpClientBuilder builder) {
        cache = builder.cache;
        sslSocketFactory = builder.sslSocketFactoryOrNull;
        hostnameVerifier = builder.hostnameVerifier;
        cookieJar = builder.cookieJar;
        interceptors = new ArrayList<>(builder.interceptors);
        timeoutMillis = builder.timeoutMillis;
    }

    public HttpResponse execute(HttpRequest request) throws IOException {
        try {
            return new InterceptorChain(this, 0, request).proceed(request);
        } catch (UncheckedIOException e) {
            throw e.getCause();
        }
    }

    HttpResponse connect(HttpRequest request) throws IOException {
        URL url = new URL(request.url);
        URI uri;
        try {
            uri = url.toURI();
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            if (connection instanceof HttpsURLConnection) {
                if (sslSocketFactory != null) {
                    ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
                }
                if (hostnameVerifier != null) {
                    ((HttpsURLConnection) connection).setHostnameVerifier(hostnameVerifier);
                }
            }
            // One timeout covers both connect and read here, where OkHttp keeps separate connect,
            // read and write timeouts, each 10 s by default.
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            connection.setRequestMethod(request.method);
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (cookieJar != null) {
                String cookies = cookieJar.loadForRequest(uri);
                if (cookies != null) {
                    connection.setRequestProperty("Cookie", cookies);
                }
            }
            if (request.body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.body);
                }
            }
            int code = connection.getResponseCode();
            Map<String, List<String>> headers = connection.getHeaderFields();
            if (cookieJar != null && headers.get("Set-Cookie") != null) {
                cookieJar.saveFromResponse(uri, headers.get("Set-Cookie"));
            }
            // The whole body is read into memory and the connection is disconnected before
            // returning, unlike OkHttp, whose ResponseBody streams and must be closed by the
            // caller.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] chunk = new byte[8192];
                    int n;
                    while ((n = stream.read(chunk)) != -1) {
                        body.write(chunk, 0, n);
                    }
                }
            }
            return new HttpResponse(request, code, headers, body.toByteArray());
        } finally {
            connection.disconnect();
        }
    }
}
