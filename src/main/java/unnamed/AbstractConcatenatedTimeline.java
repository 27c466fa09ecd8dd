/*
 * Presents several child timelines as one timeline. Each public lookup turns a global window or
 * period index into a child index plus a local index, asks that child, then shifts the answer back
 * by the child's first window or period index. Period uids, and window uids other than the
 * default, are wrapped as a Pair of child uid and the child's own uid. Navigation walks children
 * either in natural order or, when shuffled, in the order held by sourceMapping, and skips empty
 * children. Repeat mode 2 is never passed to a child; it is applied across the whole concatenation
 * instead.
 */
package unnamed;

import android.util.Pair;

public abstract class AbstractConcatenatedTimeline extends Timeline {

    /**
     * Number of children, taken from the length of the shuffle order in sourceMapping.
     */
    public final int childCount;
    /**
     * childIndices maps a shuffle position to a child index, and indexMap maps a child index back
     * to its shuffle position.
     */
    public final SourceMapping sourceMapping;

    public abstract int getChildIndexByWindowIndex(int windowIndex);

    public abstract int getChildIndexByPeriodIndex(int periodIndex);

    /**
     * Must return -1 for an unknown uid, because getIndexOfPeriod checks for that value.
     */
    public abstract int getChildIndexByChildUid(Object childUid);

    public abstract Timeline getTimelineByChildIndex(int childIndex);

    public abstract int getFirstPeriodIndexByChildIndex(int childIndex);

    public abstract int getFirstWindowIndexByChildIndex(int childIndex);

    public abstract Object getChildUidByChildIndex(int childIndex);

    public AbstractConcatenatedTimeline(SourceMapping sourceMapping) {
        this.sourceMapping = sourceMapping;
        this.childCount = sourceMapping.childIndices.length;
    }

    @Override
    public final int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        int childIndex = this.getChildIndexByWindowIndex(windowIndex);
        int firstWindowIndexInChild = this.getFirstWindowIndexByChildIndex(childIndex);
        // Mode 2 becomes 0 so the child returns -1 at its end instead of wrapping to its own
        // start; wrapping then happens across all children below. Example: a child starting at
        // global window 3, asked about window 4, gets local index 1.
        int nextWindowIndexInChild = this.getTimelineByChildIndex(childIndex).getNextWindowIndex(windowIndex - firstWindowIndexInChild, repeatMode == 2 ? 0 : repeatMode, shuffleModeEnabled);
        if (nextWindowIndexInChild != -1) {
            return firstWindowIndexInChild + nextWindowIndexInChild;
        } else {
            int nextChildIndex;
            // Skips empty children, because they contribute no window to move to.
            for(nextChildIndex = this.getNextChildIndex(childIndex, shuffleModeEnabled); nextChildIndex != -1 && this.getTimelineByChildIndex(nextChildIndex).isEmpty(); nextChildIndex = this.getNextChildIndex(nextChildIndex, shuffleModeEnabled)) {
                ;
            }

            if (nextChildIndex != -1) {
                firstWindowIndexInChild = this.getFirstWindowIndexByChildIndex(nextChildIndex);
                // The first window of the next non-empty child, shifted into global numbering.
                return firstWindowIndexInChild + this.getTimelineByChildIndex(nextChildIndex).getFirstWindowIndex(shuffleModeEnabled);
            } else if (repeatMode == 2) {
                // Past the last child with repeat-all on, playback wraps to the first window of
                // the whole timeline.
                return this.getFirstWindowIndex(shuffleModeEnabled);
            } else {

                return -1;
            }
        }
    }

    @Override
    public final int getLastWindowIndex(boolean shuffleModeEnabled) {
        if (this.childCount == 0) {
            return -1;
        } else {
            int[] childIndices = this.sourceMapping.childIndices;
            int lastChildIndex;
            if (shuffleModeEnabled) {
                // With shuffle on, the last child is the one at the final shuffle position, not
                // the highest index.
                lastChildIndex = childIndices.length > 0 ? childIndices[childIndices.length - 1] : -1;
            } else {
                lastChildIndex = this.childCount - 1;
            }
            // Step backwards until a non-empty child is found
            while(this.getTimelineByChildIndex(lastChildIndex).isEmpty()) {
                if (shuffleModeEnabled) {
                    // The previous child in shuffle order sits one position before this child's
                    // position; position -1 means there is none.
                    int shuffledIndex = this.sourceMapping.indexMap[lastChildIndex] - 1;
                    lastChildIndex = shuffledIndex >= 0 ? this.sourceMapping.childIndices[shuffledIndex] : -1;
                } else {
                    lastChildIndex = lastChildIndex > 0 ? lastChildIndex - 1 : -1;
                }
                if (lastChildIndex == -1) {
                    return -1;
                }
            }

            // The child's own last window, shifted by the child's first global window index.
            return this.getFirstWindowIndexByChildIndex(lastChildIndex) + this.getTimelineByChildIndex(lastChildIndex).getLastWindowIndex(shuffleModeEnabled);
        }
    }

    @Override
    public final int getFirstWindowIndex(boolean shuffleModeEnabled) {
        if (this.childCount == 0) {
            return -1;
        } else {
            int firstChildIndex = 0;
            if (shuffleModeEnabled) {
                // With shuffle on, the search starts at the child in shuffle position 0.
                firstChildIndex = this.sourceMapping.childIndices.length > 0 ? this.sourceMapping.childIndices[0] : -1;
            }
            while(this.getTimelineByChildIndex(firstChildIndex).isEmpty()) {
                firstChildIndex = this.getNextChildIndex(firstChildIndex, shuffleModeEnabled);
                if (firstChildIndex == -1) {
                    return -1;
                }
            }

            return this.getFirstWindowIndexByChildIndex(firstChildIndex) + this.getTimelineByChildIndex(firstChildIndex).getFirstWindowIndex(shuffleModeEnabled);
        }
    }

    @Override
    public final Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
        int childIndex = this.getChildIndexByWindowIndex(windowIndex);
        int firstWindowIndex = this.getFirstWindowIndexByChildIndex(childIndex);
        int firstPeriodIndex = this.getFirstPeriodIndexByChildIndex(childIndex);
        this.getTimelineByChildIndex(childIndex).getWindow(windowIndex - firstWindowIndex, window, defaultPositionProjectionUs);
        Object uid = this.getChildUidByChildIndex(childIndex);
        // The default uid is replaced by the child uid; any other uid is paired with it so windows
        // from different children stay distinct.
        window.uid = Window.DEFAULT_UID.equals(window.uid) ? uid : Pair.create(uid, window.uid);
        // The child's period range is local, so both ends move by the child's first global period
        // index.
        window.firstPeriodIndex += firstPeriodIndex;
        window.lastPeriodIndex += firstPeriodIndex;
        return window;
    }

    @Override
    public final Period getPeriod(int periodIndex, Period period, boolean setIds) {
        int childIndex = this.getChildIndexByPeriodIndex(periodIndex);
        int firstWindowIndexInChild = this.getFirstWindowIndexByChildIndex(childIndex);
        int firstPeriodIndexInChild = this.getFirstPeriodIndexByChildIndex(childIndex);
        this.getTimelineByChildIndex(childIndex).getPeriod(periodIndex - firstPeriodIndexInChild, period, setIds);
        period.windowIndex += firstWindowIndexInChild;
        if (setIds) {
            Object uid = this.getChildUidByChildIndex(childIndex);
            // Period uids are wrapped only when ids were requested, matching the form that
            // getIndexOfPeriod and getPeriodByUid expect.
            period.uid = Pair.create(uid, period.uid);
        }

        return period;
    }

    @Override
    public final Period getPeriodByUid(Object uid, Period period) {
        // The uid must be a Pair of child uid and child period uid, as built by getUidOfPeriod.
        Pair childAndPeriodUids = (Pair)uid;
        Object childUid = childAndPeriodUids.first;
        Object periodUid = childAndPeriodUids.second;
        int childIndex = this.getChildIndexByChildUid(childUid);
        int firstWindowIndexInChild = this.getFirstWindowIndexByChildIndex(childIndex);
        this.getTimelineByChildIndex(childIndex).getPeriodByUid(periodUid, period);
        period.windowIndex += firstWindowIndexInChild;
        // Restores the concatenated uid, since the child wrote its local uid into the period.
        period.uid = uid;
        return period;
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        if (!(uid instanceof Pair)) {
            return -1;
        } else {
            Pair childAndPeriodUids = (Pair)uid;
            Object childUid = childAndPeriodUids.first;
            Object periodUid = childAndPeriodUids.second;
            int childIndex = this.getChildIndexByChildUid(childUid);
            if (childIndex == -1) {
                return -1;
            } else {
                int periodIndexInChild = this.getTimelineByChildIndex(childIndex).getIndexOfPeriod(periodUid);
                return periodIndexInChild == -1 ? -1 : this.getFirstPeriodIndexByChildIndex(childIndex) + periodIndexInChild;
            }
        }
    }

    @Override
    public final Object getUidOfPeriod(int periodIndex) {
        int childIndex = this.getChildIndexByPeriodIndex(periodIndex);
        int firstPeriodIndexInChild = this.getFirstPeriodIndexByChildIndex(childIndex);
        Object periodUidInChild = this.getTimelineByChildIndex(childIndex).getUidOfPeriod(periodIndex - firstPeriodIndexInChild);
        return Pair.create(this.getChildUidByChildIndex(childIndex), periodUidInChild);
    }

    public final int getNextChildIndex(int childIndex, boolean shuffled) {
        if (shuffled) {
            // Example: with childIndices [2, 0, 1] and indexMap [1, 2, 0], child 0 is at position
            // 1, so the next child is childIndices[2], which is 1; child 1 is at the last
            // position, so -1.
            return this.sourceMapping.indexMap[childIndex] < this.sourceMapping.childIndices.length - 1 ? this.sourceMapping.childIndices[this.sourceMapping.indexMap[childIndex] + 1] : -1;
        } else {
            return childIndex < this.childCount - 1 ? childIndex + 1 : -1;
        }
    }
}
