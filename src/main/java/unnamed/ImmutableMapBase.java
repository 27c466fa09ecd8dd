/*
 * Read-only Map base whose views and queries assume the concrete object is an ArrayBackedMap,
 * reading its keysAndValues array and entryCount. The entry, key and value views are built on
 * first request and cached in transient fields, so after deserialization they are rebuilt.
 * Equality, hashing and toString all run over the entry set. Every mutating method throws
 * UnsupportedOperationException, and serialization writes a MapSerializedForm in place of this
 * object.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class ImmutableMapBase implements Map, Serializable {

    /**
     * These caches are filled without locking, so concurrent first calls may each build a view;
     * whichever write lands last stays cached.
     */
    public transient MapEntrySet cachedEntrySet;
    public transient MapKeySet cachedKeySet;
    public transient sx1 cachedValues;

    @Override
    public final ReadOnlySet entrySet() {
        MapEntrySet entrySet = this.cachedEntrySet;
        if (entrySet == null) {
            ArrayBackedMap map = (ArrayBackedMap) this;
            // The entry set reads the same backing array and count as the map itself.
            return this.cachedEntrySet = new MapEntrySet(map, map.keysAndValues, map.entryCount);
        } else {
            return entrySet;
        }
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean containsKey(Object obj) {
        // A key counts as present only when get returns non-null for it.
        return get(obj) != null;
    }

    @Override
    public final boolean containsValue(Object obj) {
        ContentInfo2 values = this.cachedValues;
        if (values == null) {
            ArrayBackedMap map = (ArrayBackedMap) this;
            values = this.cachedValues = new sx1(1, map.entryCount, map.keysAndValues);
        }
        return values.contains(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing entry sets makes this map equal to any Map with the same mappings, whatever
        // its class.
        return !(obj instanceof Map) ? false : entrySet().equals(((Map) obj).entrySet());
    }

    @Override
    public abstract Object get(Object obj);

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        // A null from get is treated as "absent", so the default is returned.
        Object v = get(obj);
        if (v != null) {
            return v;
        }
        return obj2;
    }

    @Override
    public final int hashCode() {
        // The hash is the sum of the entry hash codes, as the Map contract requires; int overflow
        // simply wraps, and a null entry adds 0.
        int hash = 0;
        Iterator it = ((AbstractCollection) (MapEntrySet) entrySet()).iterator();
        while (true) {
            EntryIterator entries = (EntryIterator) it;
            if (!entries.hasNext()) {
                return hash;
            }
            Object next = entries.next();
            hash += next != null ? next.hashCode() : 0;
        }
    }

    @Override
    public final boolean isEmpty() {
        return ((ArrayBackedMap) this).entryCount == 0;
    }

    @Override
    public final Set keySet() {
        MapKeySet keySet = this.cachedKeySet;
        if (keySet != null) {
            return keySet;
        }
        ArrayBackedMap map = (ArrayBackedMap) this;
        // The key set wraps an sx1 built with selector 0, while values uses selector 1 over the
        // same array and count.
        return this.cachedKeySet = new MapKeySet(map, new sx1(0, map.entryCount, map.keysAndValues));
    }

    @Override
    public final Object put(Object k, Object v) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void putAll(Map map) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String toString() {
        int size = ((ArrayBackedMap) this).entryCount;
        JsonLog.checkNonNegative(size, "size");
        // Reserves 8 chars per entry, capped at 2^30; the long multiply avoids int overflow.
        // Example: 3 entries reserve 24 chars.
        StringBuilder sb = new StringBuilder((int) Math.min(((long) size) * 8, 1073741824));
        sb.append('{');
        Iterator it = entrySet().iterator();
        // z marks the first entry, so ", " is written before every later entry, giving {a=1, b=2}.
        boolean z = true;
        while (it.hasNext()) {
            Map.Entry next = (Map.Entry) it.next();
            if (!z) {
                sb.append(", ");
            }
            z = false;
            sb.append(next.getKey());
            sb.append('=');
            sb.append(next.getValue());
        }
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final Collection values() {
        sx1 values = this.cachedValues;
        if (values != null) {
            return values;
        }
        ArrayBackedMap map = (ArrayBackedMap) this;
        sx1 created = new sx1(1, map.entryCount, map.keysAndValues);
        this.cachedValues = created;
        return created;
    }

    /**
     * Java serialization calls this and writes the returned MapSerializedForm instead of the map.
     */
    public Object writeReplace() {
        return new MapSerializedForm(this);
    }
}
