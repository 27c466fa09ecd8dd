/*
 * Message exception that always passes code 1 to its parent.
 */
package unnamed;

public final class MessageException extends CodedMessageException {

	public MessageException(String message) {
		super(1, message);
	}

}
