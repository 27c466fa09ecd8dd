package unnamed;

/**
 * Where a session keeps its state.
 */
public interface SessionStore {
}
