/*
 * Holds a list and a position; hasNext stays true while the index is below the list size.
 */
package unnamed

import java.util.Collections

class RouteCursor {
    constructor(buffer: ArrayList<Any?>) {
        this.buffer = buffer
    }

    val buffer: List<Any?>

    fun hasNext(): Boolean {
        return index < buffer.size
    }

    constructor(index: Int, mode: Int, route: List<Any?>) {
        this.index = index
        // mode 2 keeps a read-only view of the list
        this.buffer = when (mode) {
            2 -> {
                Collections.unmodifiableList(route)
            }
            else -> {
                // Any mode other than 2 keeps the caller's list itself, so later changes to that
                // list are seen.
                route
            }
        }
    }

    /**
     * This initializer runs before either constructor body, so the index given to the second
     * constructor is kept.
     */
    var index: Int = 0
}
