// Stand-in for OkHttp's Request: a URL, a method, headers and an optional body; Builder copies and edits one.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HttpRequest {
    public final String url;
    public final String method;
    public final Map<String, String> headers;
    public final byte[] body;

    public HttpRequest(String url, String method, Map<String, String> headers, byte[] body) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
    }

    public static HttpRequest get(String url) {
        return new HttpRequest(url, "GET", new LinkedHashMap<>(), null);
    }

    public static final class Builder {
        String url;
        String method;
        final Map<String, String> headers;
        byte[] body;

        public Builder(HttpRequest request) {
            url = request.url;
            method = request.method;
            headers = new LinkedHashMap<>(request.headers);
            body = request.body;
        }

        /**
         * Names match case-sensitively here, so differently cased names both stay; OkHttp's
         * header() replaces any case.
         */
        public Builder header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(url, method, headers, body);
        }
    }
}
