/*
 * Immutable pair of a request handle and a key request, whose constructor accepts the
 * RequestHandleImpl implementation.
 */
package unnamed;

public final class RequestResponsePair {
    public final RequestHandle request;
    public final KeyRequest response;

    public RequestResponsePair(RequestHandleImpl request, KeyRequest response) {
        this.request = request;
        this.response = response;
    }
}
