package unnamed;

/**
 * What a session is started from.
 */
public interface SessionInput {
}
