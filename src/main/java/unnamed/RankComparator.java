/*
 * Orders items by descending score from the Scorer. compare subtracts the left score from the
 * right, so the higher score sorts first; for example, scores 7 and 3 give -4, which puts the 7
 * first.
 */
package unnamed;

import java.util.Comparator;
import java.util.regex.Pattern;

public final class RankComparator implements Comparator {
    public final Scorer scorer;

    public RankComparator(Scorer scorer) {
        this.scorer = scorer;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Makes sure RankPatterns is loaded before scoring.
        Pattern pattern = RankPatterns.pattern;
        return scorer.score(rhs) - scorer.score(lhs);
    }
}
