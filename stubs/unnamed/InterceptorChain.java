// Stand-in for OkHttp's Interceptor.Chain: hands the request to the next interceptor, the last one to the network.
package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class InterceptorChain {
    public final HttpRequest request;
    final HttpClient client;
    final int index;

    InterceptorChain(HttpClient client, int index, HttpRequest request) {
        this.client = client;
        this.index = index;
        this.request = request;
    }

    /** The response to the request; an I/O failure is thrown as UncheckedIOException. */
    public HttpResponse proceed(HttpRequest next) {
        if (index < client.interceptors.size()) {
            return client.interceptors.get(index).intercept(new InterceptorChain(client, index + 1, next));
        }
        try {
            return client.connect(next);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
