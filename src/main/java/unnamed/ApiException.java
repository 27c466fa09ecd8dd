/*
 * A concrete BaseApiException that passes its status code, message and cause straight to the
 * superclass.
 */
package unnamed;

public final class ApiException extends BaseApiException {

    public ApiException(int code, String message, Exception exception) {
        super(code, message, exception);
    }
}
