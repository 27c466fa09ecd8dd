// Stand-in for OkHttp's Response: the status code, the headers and the whole body.
package unnamed;

import java.util.List;
import java.util.Map;

public final class HttpResponse {
    public final HttpRequest request;
    public final int code;
    public final Map<String, List<String>> headers;
    public final byte[] body;

    public HttpResponse(HttpRequest request, int code, Map<String, List<String>> headers, byte[] body) {
        this.request = request;
        this.code = code;
        this.headers = headers;
        this.body = body;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
