// Stand-in for Google IMA's AdError.AdErrorCode: the codes this SDK raises, with IMA's numbers.
package unnamed;

public enum ErrorCode {
    VAST_LOAD_TIMEOUT(301),
    VAST_EMPTY_RESPONSE(1009),
    INVALID_ARGUMENTS(1101),
    UNKNOWN_ERROR(1010);

    public final int code;

    ErrorCode(int code) {
        this.code = code;
    }
}
