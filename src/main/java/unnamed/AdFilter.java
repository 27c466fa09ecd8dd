package unnamed;

/** Scores the ads a caller would take (negative = excluded) and sees each load result. */
public interface AdFilter extends RankAdjuster {
    int score(Ad2 ad);
}
