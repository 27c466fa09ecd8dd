/*
 * Declares a key-value store keyed by character sequences that extends Map with an entry lookup
 * and a node count, and nests two wrappers around such a store. ForwardingTrie hands each call
 * straight to the trie it wraps and keeps no data of its own. UnmodifiableTrie builds on it:
 * clear, put and putAll throw UnsupportedOperationException, and the entry, key and value views
 * come back inside the Collections read-only wrappers.
 */
package com.opera.ad.trie;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Trie key value store
 */
@SuppressWarnings("unused")
public interface Trie<T> extends Map<CharSequence, T> {
    /**
     * The raw Map.Entry return type leaves the entry's key and value types unchecked for callers.
     */
    Map.Entry findEntry(CharSequence key);

    int getNodeCount();

    class ForwardingTrie<T> implements Trie<T> {
        /**
         * Every method below reads or writes this trie, so the wrapper's contents, size and views
         * are those of the wrapped trie.
         */
        public final Trie<T> trie;

        /**
         * The constructor accepts a DefaultTrie and stores it as a Trie<T>, which is why the
         * unchecked warning is suppressed; the element type is not checked at this point.
         */
        @SuppressWarnings("unchecked")
        public ForwardingTrie(DefaultTrie trie) {
            this.trie = trie;
        }

        @Override
        public final Entry findEntry(CharSequence key) {
            return trie.findEntry(key);
        }

        @Override
        public final int getNodeCount() {
            return trie.getNodeCount();
        }

        @Override
        public void clear() {
            trie.clear();
        }

        @Override
        public final boolean containsKey(Object key) {
            return trie.containsKey(key);
        }

        @Override
        public final boolean containsValue(Object value) {
            return trie.containsValue(value);
        }

        @Override
        public Set<Entry<CharSequence, T>> entrySet() {
            return trie.entrySet();
        }

        /**
         * Equality and hash code both come from the wrapped trie, so a wrapper and its trie agree
         * on both.
         */
        @Override
        public final boolean equals(Object obj) {
            return trie.equals(obj);
        }

        @Override
        public final T get(Object key) {
            return trie.get(key);
        }

        @Override
        public final int hashCode() {
            return trie.hashCode();
        }

        @Override
        public final boolean isEmpty() {
            return trie.isEmpty();
        }

        @Override
        public Set<CharSequence> keySet() {
            return trie.keySet();
        }

        @Override
        public T put(CharSequence key, T value) {
            return trie.put(key, value);
        }

        @Override
        public void putAll(Map<? extends CharSequence, ? extends T> map) {
            trie.putAll(map);
        }

        @Override
        @SuppressWarnings("SuspiciousMethodCalls")
        public final T remove(Object key) {
            return trie.remove(key);
        }

        @Override
        public final int size() {
            return trie.size();
        }

        @Override
        public Collection<T> values() {
            return trie.values();
        }

    }

    class UnmodifiableTrie<T> extends ForwardingTrie<T> {

        /**
         * The constructor is protected, so only subclasses or code in this package can build one.
         */
        protected UnmodifiableTrie(DefaultTrie trie) {
            super(trie);
        }

        @Override
        public final void clear() {
            // Each mutator here throws before reaching the wrapped trie, so the call leaves the
            // trie unchanged.
            throw new UnsupportedOperationException("Unmodifiable Trie");
        }

        @Override
        public final Set<Entry<CharSequence, T>> entrySet() {
            // Wrapping the view stops callers from removing entries through it.
            return Collections.unmodifiableSet(super.entrySet());
        }

        @Override
        public final Set<CharSequence> keySet() {
            return Collections.unmodifiableSet(super.keySet());
        }

        @Override
        public final T put(CharSequence key, T value) {
            throw new UnsupportedOperationException("Unmodifiable Trie");
        }

        @Override
        public final void putAll(Map<? extends CharSequence, ? extends T> map) {
            throw new UnsupportedOperationException("Unmodifiable Trie");
        }

        @Override
        public final Collection<T> values() {
            return Collections.unmodifiableCollection(super.values());
        }
    }

    class TrieNode {
    }
}
