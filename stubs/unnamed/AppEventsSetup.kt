// Stand-in for the Facebook SDK's AppEvents session setup: whether the session check has started.
package unnamed

object AppEventsSetup {
    @JvmField
    var sessionCheckStarted: Boolean = false
}
