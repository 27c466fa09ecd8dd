// Stand-in for Google IMA's AdError: an error type, code and message.
package unnamed;

public class AdErrorData extends Exception {
    public final ErrorType type;
    public final ErrorCode code;

    public AdErrorData(ErrorType type, ErrorCode code, String message) {
        super(message);
        this.type = type;
        this.code = code;
    }

    public ErrorType getType() {
        return type;
    }
}
