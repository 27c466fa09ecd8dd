/*
 * Map adapter over a delegate map whose values are read back as Lists, built on KeyRequest with
 * code 5. Most Map calls forward to the delegate through helper methods, but reads treat a null
 * key as absent: get and containsKey answer null and false, size leaves out a stored null key, and
 * isEmpty counts a delegate holding only the null key as empty. Entry and key views come from
 * AnimatorBase.transform with entry and key transformers, and equals and hashCode are built on
 * those views.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ListValuedMapWrapper extends KeyRequest implements Map {

   public final Map delegate;

   public ListValuedMapWrapper(Map delegate) {
   super(5);
   this.delegate = delegate;
}

   @Override
   public Object unwrap() {
   return this.delegate;
}

   public void clear() {
   this.clearAll();
}

   public boolean containsKey(Object key) {
   // A null key is reported absent even when the delegate stores one.
   return key != null && this.hasKey(key);
}

   public boolean containsValue(Object value) {
   return this.containsValueNullSafe(value);
   }

   public Set entrySet() {
     return AnimatorBase.transform(this.delegate.entrySet(), EntryTransformer.INSTANCE);
  }

   public boolean equals(Object object) {
   return object != null && RemoteCallFactory.mapEquals(object, this);
  }

   public Object get(Object key) {
   if(key == null) {
   return null;
   } else {
   // Casts the stored value to List, so a non-list value stored through put throws
   // ClassCastException here.
   List list = (List)this.delegate.get(key);

   return list;
   }
}

   public int hashCode() {
   return AnimatorBase.hashCodeOf(this.entrySet());
}

   public boolean isEmpty() {
   boolean isEmpty = delegate.isEmpty();
   if(!isEmpty) {
       // A delegate holding only a null key counts as empty, which agrees with size subtracting
       // that key.
       isEmpty = rawSize() == 1
               && hasKey(null);
   }
   return isEmpty;
}

   public Set keySet() {
        return AnimatorBase.transform(delegate.keySet(), KeyTransformer.INSTANCE);
}

   public void clearAll() {
        delegate.clear();
}

   public boolean hasKey(Object key) {
        return delegate.containsKey(key);
}

   public Object putValue(Object key, Object value) {
        return delegate.put(key, value);
}

   public void putAllEntries(Map map) {
        this.delegate.putAll(map);
}

   public Object put(Object k, Object v) {
   // Unlike get and containsKey, put and remove hand null keys straight to the delegate.
   return putValue(k, v);
}

   public void putAll(Map other) {
   putAllEntries(other);
}

   public Object removeKey(Object key) {
   return this.delegate.remove(key);
}

    public int rawSize() {
        return this.delegate.size();
   }

   public Object remove(Object key) {
   return removeKey(key);
}

   public Collection valuesCollection() {
   return this.delegate.values();
}

   public int size() {
   // For example delegate keys null, "a" and "b" give a size of 2.
   return rawSize() - (hasKey(null)? 1 : 0);
}

   public boolean containsValueNullSafe(Object value) {
       Iterator it;
       // Walks the transformed entry set and returns true at the first matching value, comparing
       // null by identity and anything else with the argument's equals; it returns false once the
       // entries run out.
       if (value == null) {
           it = ((TransformingSet) entrySet()).createIterator();
           EntryIterator entryIterator;
           do {
               entryIterator = (EntryIterator) it;
               if (!entryIterator.hasRemaining()) {
                   return false;
               }
           } while(((Map.Entry)entryIterator.nextItem()).getValue() != null);
       } else {
           it = ((TransformingSet) entrySet()).createIterator();
           EntryIterator entryIterator;
           do {
               entryIterator = (EntryIterator) it;
               if (!entryIterator.hasRemaining()) {
                   return false;
               }
           } while(!value.equals(((Map.Entry)entryIterator.nextItem()).getValue()));
       }

       return true;
   }

   public Collection values() {
       return valuesCollection();
}
}
