package unnamed;

import java.util.Comparator;

/**
 * Comparator with three orderings, picked by mode. The no-argument constructor picks mode 1, which
 * orders byte arrays by length. Mode 2 orders ranked entries by rank and breaks ties by sequence.
 * Any other mode orders bounding boxes by top, then left, then larger area first.
 */
public final class SortOrderComparator implements Comparator {
    public final int mode;

    public SortOrderComparator() {
        this.mode = 1;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 1:
                // Array lengths are non-negative, so the difference cannot overflow; for example,
                // lengths 3 and 5 give -2, and the shorter array sorts first.
                return ((byte[]) obj).length - ((byte[]) obj2).length;
            case 2:
                RankedEntry entry = (RankedEntry) obj;
                RankedEntry otherEntry = (RankedEntry) obj2;
                // For example, rank 2 against rank 5 gives -3, so the smaller rank sorts first.
                int result = entry.rank - otherEntry.rank;
                if (result != 0) {
                    return result;
                }
                long sequence = entry.sequence;
                long otherSequence = otherEntry.sequence;
                // Sequences are compared, not subtracted, because a long difference would not fit
                // the int result.
                return sequence < otherSequence ? -1 : sequence == otherSequence ? 0 : 1;
            default:
                // Top to bottom, then left to right, larger boxes first.
                BoundingBox box = (BoundingBox) obj;
                BoundingBox otherBox = (BoundingBox) obj2;
                float top = box.top;
                float otherTop = otherBox.top;
                if (top < otherTop) {
                    return -1;
                }
                if (top > otherTop) {
                    return 1;
                }
                float left = box.left;
                float otherLeft = otherBox.left;
                if (left < otherLeft) {
                    return -1;
                }
                if (left > otherLeft) {
                    return 1;
                }
                // For example, two boxes at top 0 and left 0, sized 10x10 and 5x5, give areas 100
                // and 25, so the 10x10 box sorts first.
                float area = (box.bottom - top) * (box.right - left);
                float otherArea = (otherBox.bottom - otherTop) * (otherBox.right - otherLeft);
                if (area > otherArea) {
                    return -1;
                }
                return area < otherArea ? 1 : 0;
        }
    }

    public SortOrderComparator(int mode) {
        this.mode = mode;
    }
}
