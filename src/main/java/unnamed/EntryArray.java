/*
 * Presents a CompactMap's entries as a list read straight from its flat table, where entry i's key
 * sits at index 2i and its value at 2i + 1.
 */
package unnamed;

import java.util.AbstractMap;

public final class EntryArray extends ImmutableList {
    final CompactMap map;

    public EntryArray(CompactMap compactMap) {
        this.map = compactMap;
    }

    @Override
    public final Object get(int i) {
        int size = this.map.size;
        CollectionHelpers.checkElementIndex(i, size);
        CompactMap compactMap = this.map;
        Object key = compactMap.table[i + i];
        // getClass() throws NullPointerException on a null slot; each call builds a new immutable
        // entry.
        key.getClass();
        Object value = compactMap.table[i + i + 1];
        value.getClass();
        return new AbstractMap.SimpleImmutableEntry(key, value);
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final int size() {
        return this.map.size;
    }
}
