/*
 * Turns raw comparison results into the LESS, GREATER and ACTIVE outcomes; each compare method
 * reduces its inputs to a sign and passes it to fromSign.
 */
package unnamed;

import java.util.Comparator;

public final class ComparisonOutcome extends Comparison {
    public static final Comparison fromSign(int sign) {
        if (sign < 0) {
            return LESS;
        } else {
            if (sign > 0) {
                return GREATER;
            } else {
                return ACTIVE;
            }
        }
    }

    @Override
    public final int getSize() {
        return 0;
    }

    @Override
    public final Comparison compareInts(int first, int second) {
        return fromSign(first < second ? -1 : first > second ? 1 : 0);
    }

    /**
     * A zero sign maps to ACTIVE, so this always yields ACTIVE.
     */
    @Override
    public final Comparison reverse() {
        return fromSign(0);
    }

    @Override
    public final Comparison compareWith(Object obj, Object obj2, Comparator comparator) {
        return fromSign(comparator.compare(obj, obj2));
    }

    /**
     * false orders before true: compareBooleans(false, true) gives -1 and so LESS.
     */
    @Override
    public final Comparison compareBooleans(boolean filterCount, boolean totalCount) {
        return fromSign(filterCount == totalCount ? 0 : !filterCount ? -1 : 1);
    }
}
