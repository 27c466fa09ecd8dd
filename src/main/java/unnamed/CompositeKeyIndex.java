/*
 * Joins the child timelines of a playlist into one timeline. The constructor records each child's
 * timeline and uid, along with running totals of the sizes and entry counts of the children before
 * it. It also maps each uid to its child's position. Lookups from a global index to a child search
 * those running-total arrays, and lookups by uid use the map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class CompositeKeyIndex extends ConcatenatedMediaTimeline {

    public final int totalSize;
    public final MediaTimeline[] children;
    /**
     * childSizes[i] is the sum of getSize over the children before i; for sizes 2, 3 and 1 it
     * holds 0, 2 and 5, and totalSize ends at 6.
     */
    public final int[] childSizes;
    public final int[] entryCounts;
    public final Object[] keys;
    public final HashMap keyIndexMap;
    public final int totalEntries;

    /**
     * If two items share a uid, keyIndexMap keeps the index of the later one.
     */
    public CompositeKeyIndex(List list, ShuffleStrategy shuffleOrder) {
        super(shuffleOrder);
        int size = list.size();
        this.entryCounts = new int[size];
        this.childSizes = new int[size];
        this.children = new MediaTimeline[size];
        this.keys = new Object[size];
        this.keyIndexMap = new HashMap();
        Iterator it = list.iterator();
        int size2 = 0;
        int entry = 0;
        int index = 0;
        while (it.hasNext()) {
            PlaylistItem item = (PlaylistItem) it.next();
            this.children[index] = item.getTimeline();
            this.childSizes[index] = size2;
            this.entryCounts[index] = entry;
            size2 += this.children[index].getSize();
            entry += this.children[index].getEntryCount();
            this.keys[index] = item.getUid();
            this.keyIndexMap.put(this.keys[index], index);
            index++;
        }
        this.totalSize = size2;
        this.totalEntries = entry;
    }

    @Override
    public final int getSize() {
        return this.totalSize;
    }

    @Override
    public final int getEntryCount() {
        return this.totalEntries;
    }

    @Override
    public final int getChildIndexByPeriodIndex(int periodIndex) {
        // entryCounts holds running totals, so it never decreases while each child's count is
        // non-negative; the search looks up periodIndex + 1 rather than periodIndex.
        return ArraySearch.searchFloor(this.entryCounts, periodIndex + 1);
    }

    @Override
    public final int getChildIndexByWindowIndex(int windowIndex) {
        return ArraySearch.searchFloor(this.childSizes, windowIndex + 1);
    }

    @Override
    public final int getChildIndexByChildUid(Object o) {
        Integer index = (Integer) this.keyIndexMap.get(o);
        if (index == null) {
            // -1 means the uid belongs to no child of this timeline.
            return -1;
        }
        return index;
    }

    @Override
    public final MediaTimeline getTimelineByChildIndex(int index) {
        // The index is not range-checked; a value outside 0 to size - 1 throws
        // ArrayIndexOutOfBoundsException.
        return this.children[index];
    }

    @Override
    public final int getFirstPeriodIndexByChildIndex(int index) {
        return this.entryCounts[index];
    }

    @Override
    public final int getFirstWindowIndexByChildIndex(int index) {
        return this.childSizes[index];
    }

    @Override
    public final Object getChildUidByChildIndex(int index) {
        return this.keys[index];
    }
}
