package unnamed;

/**
 * Ranks a loaded result; a negative rank turns it down.
 */
public interface Ranker {
    int rank(LoadResult item);
}
