/*
 * A KeyRequest built with argument 4 that carries an integer code.
 */
package unnamed;

public final class CodedRequest extends KeyRequest {

    public final int code;

    public CodedRequest(int code) {
        super(4);
        this.code = code;
    }
}
