/*
 * Presents a FlatArrayMap's key/value pairs as a read-only indexed list of immutable entries,
 * sized by the map's pair count.
 */
package unnamed;

import java.util.AbstractMap;

public final class FlatEntryList extends ContentInfo2 {
    final FlatArrayMap list;

    public FlatEntryList(FlatArrayMap delegate) {
        this.list = delegate;
    }

    @Override
    public final Object get(int i) {
        ParcelWriter.checkElementIndex(i, this.list.size);
        // keys and values alternate in the backing array
        FlatArrayMap map = this.list;
        // Pair i sits at slots 2i and 2i+1, so get(2) builds its entry from elements[4] and
        // elements[5]. The index check above limits i to the pair count.
        Object key = map.elements[i + i];
        FlatArrayMap map2 = this.list;
        Object value = map2.elements[(i + i) + 1];
        return new AbstractMap.SimpleImmutableEntry(key, value);
    }

    @Override // unnamed.ContentInfo2
    public final boolean isPartialView() {
        return true;
    }

    @Override // java.util.Collection
    public final int size() {
        return this.list.size;
    }
}
