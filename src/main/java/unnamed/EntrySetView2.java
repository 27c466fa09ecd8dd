/*
 * Presents a CompactHashMap's entries as a set. Membership is checked against map.backing's entry
 * set, removal goes through the map's multimap, and size, emptiness, clearing and iteration are
 * delegated to the map. Bulk removal and retention first try the generic paths and fall back to
 * entry-by-entry or key-based work when those throw UnsupportedOperationException.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class EntrySetView2 extends AnimatorBase {
    public final CompactHashMap map;

    public EntrySetView2(CompactHashMap compactHashMap) {
        this.map = compactHashMap;
    }

    public final void clearBacking() {
        this.map.clear();
    }

    @Override
    public final void clear() {
        clearBacking();
    }

    @Override
    public final boolean contains(Object obj) {
        boolean z;
        Collection values = this.map.backing.entrySet();
        Objects.requireNonNull(values);
        // A lookup that throws ClassCastException or NullPointerException for an unsuitable
        // argument counts as not contained.
        try {
            z = values.contains(obj);
        } catch (ClassCastException | NullPointerException unused) {
            z = false;
        }
        return z;
    }

    public final boolean isBackingEmpty() {
        return this.map.isEmpty();
    }

    public final boolean removeAllEntries(Collection<?> collection) {
        boolean removeAllImplIndexBased;
        Objects.requireNonNull(collection);
        try {
            removeAllImplIndexBased = CollectionHelpers.removeAllImpl(this, (Collection) collection);
        } catch (UnsupportedOperationException unused) {
            Iterator<?> it = collection.iterator();
            removeAllImplIndexBased = false;
            // The fallback removes each element on its own; the |= keeps the result true once any
            // single removal succeeded.
            while (it.hasNext()) {
                removeAllImplIndexBased |= remove(it.next());
            }
        }
        return removeAllImplIndexBased;
    }

    public final boolean retainAllEntries(Collection<?> collection) {
        boolean z;
        int i;
        Objects.requireNonNull(collection);
        try {
            z = super.retainAll((Collection) collection);
        } catch (UnsupportedOperationException unused) {
            int size = collection.size();
            // Presizes the key set so it takes every key without rehashing: below 3 elements it
            // uses the size plus one, otherwise size / 0.75 rounded up (10 gives 14), capped at
            // Integer.MAX_VALUE from 2^30 up.
            if (size < 3) {
                CollectionPreconditions.checkNonnegative(size, "expectedSize");
                i = size + 1;
            } else {
                i = size < 1073741824 ? (int) Math.ceil(((double) size) / 0.75d) : Integer.MAX_VALUE;
            }
            HashSet hashSet = new HashSet(i);
            for (Object obj : collection) {
                // Only entries this view contains add their keys, so retaining through keySet
                // keeps exactly the keys of matching entries.
                if (contains(obj) && (obj instanceof Map.Entry)) {
                    hashSet.add(((Map.Entry) obj).getKey());
                }
            }
            z = this.map.keySet().retainAll(hashSet);
        }
        return z;
    }

    public final int backingSize() {
        return this.map.size();
    }

    @Override
    public final boolean isEmpty() {
        return isBackingEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new EntryIterator(this.map);
    }

    @Override
    public final boolean remove(Object obj) {
        // contains must match first, so the cast below only ever sees an entry that is present in
        // the map.
        if (!contains(obj)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        Objects.requireNonNull(entry);
        Multimap multimap = this.map.multimap;
        Object key = entry.getKey();
        Map map = multimap.map;
        Object remove = null;
        try {
            remove = map.remove(key);
        } catch (ClassCastException | NullPointerException unused) {
        }
        // Removing the key drops that key's whole value collection; clearing it and subtracting
        // its size keeps the multimap's totalSize equal to the sum of its collections' sizes.
        Collection collection = (Collection) remove;
        if (collection != null) {
            int size = collection.size();
            collection.clear();
            multimap.totalSize -= size;
        }
        // Returns true once contains matched, even when the underlying remove threw and was
        // ignored.
        return true;
    }

    @Override
    public final boolean removeAll(Collection<?> collection) {
        return removeAllEntries(collection);
    }

    @Override
    public final boolean retainAll(Collection<?> collection) {
        return retainAllEntries(collection);
    }

    @Override
    public final int size() {
        return backingSize();
    }
}
