/*
 * Provides one shared default DnsResolver, created once when first accessed.
 */
package unnamed

interface DnsConfig {
    companion object {
        @JvmField
        val defaultResolver = DnsResolver()
    }
}
