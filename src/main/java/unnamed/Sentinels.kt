/*
 * Static holders: a Record built from all-null arguments, one Sentinels instance, and a Record
 * slot that starts out null.
 */
package unnamed

internal class Sentinels {
    companion object {
        val current = Record(null, null, null)
        val instance = Sentinels()
        var empty: Record? = null
    }
}
