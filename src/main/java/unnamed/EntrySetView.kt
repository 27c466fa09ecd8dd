/*
 * Entry-set view over a BackingMap: size, lookups, clear and entry removal all go to the map, so a
 * change made through either one shows in both. add and addAll always throw
 * UnsupportedOperationException. removeAll and retainAll call checkIsMutable on the map before the
 * inherited bulk logic runs.
 */
package unnamed

class EntrySetView(val backing: BackingMap) : AbstractEntrySet<MutableMap.MutableEntry<Any?, Any?>>() {
    override fun add(element: MutableMap.MutableEntry<Any?, Any?>): Boolean {
        throw UnsupportedOperationException()
    }
    override fun addAll(elements: Collection<MutableMap.MutableEntry<Any?, Any?>>): Boolean {
        throw UnsupportedOperationException()
    }

    override val size: Int
        get() = backing.size

    override fun clear() {
        backing.clear()
    }

    override fun containsAll(elements: Collection<MutableMap.MutableEntry<Any?, Any?>>): Boolean {
        return backing.containsAllEntries(elements)
    }

    override fun containsEntry(element: Map.Entry<Any?, Any?>): Boolean {
        return backing.containsEntry(element)
    }

    override fun removeEntry(element: Map.Entry<Any?, Any?>): Boolean {
        return backing.removeEntry(element)
    }

    override fun isEmpty(): Boolean {
        return backing.isEmpty()
    }

    override fun iterator(): MutableIterator<MutableMap.MutableEntry<Any?, Any?>> {
        // Iteration starts at position 0 of the backing map.
        return BackingMapIterator(backing, 0)
    }

    override fun removeAll(elements: Collection<MutableMap.MutableEntry<Any?, Any?>>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<MutableMap.MutableEntry<Any?, Any?>>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }
}
