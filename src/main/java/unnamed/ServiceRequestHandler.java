/*
 * Contract for handlers that take a request, a response and a context. One form works purely by
 * side effect; the other returns a result and may also throw ResultException.
 */
package unnamed;

public interface ServiceRequestHandler {

    void handle(HandlerRequest request, HandlerResponse response, HandlerContext context) throws HandlingException;

    Object handleWithResult(HandlerRequest request, HandlerResponse response, HandlerContext context) throws HandlingException, ResultException;

}
