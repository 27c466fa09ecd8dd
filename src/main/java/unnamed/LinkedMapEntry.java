/*
 * A map entry node that sits in two structures at once: a doubly linked ring through next and
 * prev, and a tree through parent, left and right, with a height per node. A header node made by
 * the no-arg constructor anchors the ring, and the other constructor links each new node into it.
 * Equality and hashing follow the Map.Entry contract, so any entry type with equal key and value
 * compares equal.
 */
package unnamed;

import java.util.Map;

public final class LinkedMapEntry implements Map.Entry {

    /** Linked list of entries. */
    public LinkedMapEntry next;
    public LinkedMapEntry prev;

    public LinkedMapEntry parent;
    public LinkedMapEntry left;
    public LinkedMapEntry right;

    public final Object key;
    public Object value;

    public int height;


     /**
      * Splices the new node in between prev0 and next0 by rewriting both neighbours' links, so
      * both must be non-null; each new node starts as a leaf of height 1.
      */
     public LinkedMapEntry(LinkedMapEntry parent0, Object key0, LinkedMapEntry prev0, LinkedMapEntry next0) {
        parent = parent0;
        key = key0;
        height = 1;
        next = next0;
        prev = prev0;
        next0.prev = this;
        prev0.next = this;
     }
     
     /**
      * Header node: a null key and links that point back to itself, so an empty ring is this node
      * alone.
      */
     public LinkedMapEntry() {
        key = null;
        next = this;
        prev = this;
     }

    @Override
    public final Object getKey() {
        return key;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final Object setValue(Object obj) {
        Object previous = value;
        value = obj;
        return previous;
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares only key and value, with null matching only null, so the other entry's class
        // does not matter.
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry)obj;
            Object ownKey = key;
            Object otherKey = entry.getKey();
            if (ownKey == null ? otherKey == null : ownKey.equals(otherKey))
            {
                Object ownValue = value;
                Object otherValue = entry.getValue();
                if (ownValue == null ? otherValue == null : ownValue.equals(otherValue)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // XOR of the key and value hash codes, with null counting as 0; a key and value with equal
        // hash codes give 0.
        Object keyObject = key;
        int i = 0;
        int j;
        if (keyObject == null) {
            j = 0;
        } else {
            j = keyObject.hashCode();
        }
        Object valueObject = value;
        if (valueObject != null) {
            i = valueObject.hashCode();
        }
        return j ^ i;
    }

    @Override
    public final String toString() {
        return (new StringBuilder()).append(key).append("=").append(value).toString();
    }
}
