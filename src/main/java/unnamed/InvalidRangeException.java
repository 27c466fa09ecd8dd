/*
 * Builds request failures tied to a RequestSpec, either from a content-range string that couldn't
 * be used (always type 1) or from an HTTP response code with a type the caller chooses.
 */
package unnamed;

public final class InvalidRangeException extends HttpRequestException {
    public InvalidRangeException(String str, RequestSpec spec) {
        super("Invalid content range: ".concat(String.valueOf(str)),
                spec, 2000, 1);
    }
    
    public InvalidRangeException(int i, RequestSpec spec, int type) {
        super(StringUtils.appendInt("Response code: ", i),
                spec, 2000, type);
    }
}
