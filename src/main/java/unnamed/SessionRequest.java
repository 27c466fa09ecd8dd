package unnamed;

/**
 * The request that opens a session.
 */
public interface SessionRequest extends SessionInput {
}
