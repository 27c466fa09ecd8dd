/*
 * Keeps headers in one flat array, with each name at an even index and its value at the next odd
 * index. Lookups work by pair index, by case-insensitive name, or by iterating name/value pairs.
 * newBuilder copies the array into a HeadersBuilder for changes. Equality and hashing compare the
 * exact array, so a different name case or pair order makes two instances unequal.
 */
package unnamed

import java.util.Arrays
import java.util.Collections

class Headers(val namesAndValues: Array<String>) : Iterable<Pair<String, String>> {

    fun newBuilder(): HeadersBuilder {
        val builder = HeadersBuilder()
        builder.namesAndValues.addAll(namesAndValues)
        return builder
    }

    operator fun get(name: String): String? {
        val namesAndValues = namesAndValues
        // Names are scanned from the last pair backwards, so after "A: 1" and "a: 2", get("A")
        // returns "2". It returns null when no name matches.
        for (i in namesAndValues.size - 2 downTo 0 step 2) {
            if (name.equals(namesAndValues[i], ignoreCase = true)) {
                return namesAndValues[i + 1]
            }
        }
        return null
    }

    fun value(index: Int): String {
        return namesAndValues[index * 2 + 1]
    }

    fun name(index: Int): String {
        return namesAndValues[index * 2]
    }

    fun values(name: String): List<String> {
        var result: MutableList<String>? = null
        val size = namesAndValues.size / 2
        for (i in 0 until size) {
            if (name.equals(name(i), ignoreCase = true)) {
                if (result == null) {
                    result = ArrayList(2)
                }
                result.add(value(i))
            }
        }
        // Matches keep array order, and a lookup with no match allocates no list.
        return if (result != null) Collections.unmodifiableList(result) else emptyList()
    }

    override fun iterator(): Iterator<Pair<String, String>> {
        return Array(namesAndValues.size / 2) {
            Pair(name(it), value(it))
        }.iterator()
    }

    override fun equals(other: Any?): Boolean {
        return other is Headers && namesAndValues.contentEquals(other.namesAndValues)
    }

    override fun hashCode(): Int {
        return Arrays.hashCode(namesAndValues)
    }

    override fun toString(): String {
        val sb = StringBuilder()
        for (i in 0 until namesAndValues.size / 2) {
            val name = name(i)
            val value = value(i)
            sb.append(name).append(": ")
            // A name that HttpUtil flags as sensitive has its value replaced by a placeholder.
            // Each pair ends with a newline.
            if (HttpUtil.isSensitiveHeader(name)) {
                sb.append("██")
            } else {
                sb.append(value)
            }
            sb.append("\n")
        }
        return sb.toString()
    }
}
