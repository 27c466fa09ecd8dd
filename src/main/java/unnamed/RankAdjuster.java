package unnamed;

/**
 * A ranker that also sees every result a request loads, before it is ranked.
 */
public interface RankAdjuster extends Ranker {
    void observe(LoadResult item);
}
