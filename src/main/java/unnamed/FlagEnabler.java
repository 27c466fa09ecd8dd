/*
 * Consumer that sets AdSdkHost.enabled to true whenever it receives any value.
 */
package unnamed;

public final class FlagEnabler implements Consumer {
    @Override
    public final void onValue(Object obj) {
        String value = (String) obj;
        AdSdkHost.enabled = true;
    }
}
