/*
 * Tests how NetworkState turns a NetworkInfo, a pair of flags, a ConfigMessage or an ad into a
 * connection type, a network class, a network type code and a connected answer. Most cases are
 * built through state(), which wraps a Robolectric NetworkInfo with the second constructor
 * argument false. The info field holds either a NetworkInfo or an ad, so the tests cast it or
 * assign to it directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateTest {
    private static NetworkState state(int type, int subtype, boolean connected) {
        // Detailed state and state are both CONNECTED or both DISCONNECTED, and the network is
        // always marked available, so only type, subtype and the connected flag vary between
        // cases.
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, subtype, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        return new NetworkState(info, false);
    }

    /**
     * Mobile states are always connected, so the tests that use this helper vary only the subtype.
     */
    private static NetworkState mobile(int subtype) {
        return state(ConnectivityManager.TYPE_MOBILE, subtype, true);
    }

    @Test
    public void connectionTypeIsTheNetworkInfoTypeShiftedByTwo() {
        assertSame(ConnectionType.WIFI, state(ConnectivityManager.TYPE_WIFI, 0, true).getConnectionType());
        assertSame(ConnectionType.ETHERNET, state(ConnectivityManager.TYPE_ETHERNET, 0, true).getConnectionType());
        // An arbitrary type of 17 gives UNKNOWN, while -1 gives NONE, even though both states are
        // connected.
        assertSame(ConnectionType.UNKNOWN, state(17, 0, true).getConnectionType());
        assertSame(ConnectionType.NONE, state(-1, 0, true).getConnectionType());
    }

    @Test
    public void aDisabledStateHasNoConnectionTypeNorConnection() {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The info reports a connected Wi-Fi network, yet a true second argument makes the state
        // report type NONE and not connected.
        NetworkState state = new NetworkState(info, true);

        assertSame(ConnectionType.NONE, state.getConnectionType());
        assertFalse(state.isConnected2());
    }

    @Test
    public void networkClassRanksWifiAndMobileGenerations() {
        assertEquals(4, state(ConnectivityManager.TYPE_WIFI, 0, true).getNetworkClass());
        // EDGE ranks 2, UMTS 3 and LTE 4, the same as Wi-Fi, and an unknown subtype falls to 1.
        assertEquals(2, mobile(TelephonyManager.NETWORK_TYPE_EDGE).getNetworkClass());
        assertEquals(3, mobile(TelephonyManager.NETWORK_TYPE_UMTS).getNetworkClass());
        assertEquals(4, mobile(TelephonyManager.NETWORK_TYPE_LTE).getNetworkClass());
        assertEquals(1, mobile(TelephonyManager.NETWORK_TYPE_UNKNOWN).getNetworkClass());
    }

    @Test
    public void networkTypeCodeGroupsMobileSubtypes() {
        assertEquals(4, mobile(TelephonyManager.NETWORK_TYPE_GPRS).getNetworkTypeCode());
        assertEquals(5, mobile(TelephonyManager.NETWORK_TYPE_HSDPA).getNetworkTypeCode());
        assertEquals(6, mobile(TelephonyManager.NETWORK_TYPE_LTE).getNetworkTypeCode());
        assertEquals(3, state(ConnectivityManager.TYPE_WIFI, 0, true).getNetworkTypeCode());
        assertEquals(2, state(ConnectivityManager.TYPE_ETHERNET, 0, true).getNetworkTypeCode());
        assertEquals(1, new NetworkState(false, true).getNetworkTypeCode());
    }

    @Test
    public void unlistedMobileSubtypesFallBackToTheSubtypeName() {
        // Both states carry the unknown subtype, so only the subtype name set below tells them
        // apart.
        NetworkState wcdma = mobile(TelephonyManager.NETWORK_TYPE_UNKNOWN);
        ((NetworkInfo) wcdma.info).setSubtype(TelephonyManager.NETWORK_TYPE_UNKNOWN, "wcdma");
        NetworkState other = mobile(TelephonyManager.NETWORK_TYPE_UNKNOWN);
        ((NetworkInfo) other.info).setSubtype(TelephonyManager.NETWORK_TYPE_UNKNOWN, "NR");

        // The name "wcdma" gets code 5, the same as HSDPA, while an unlisted name such as "NR"
        // falls to 1.
        assertEquals(5, wcdma.getNetworkTypeCode());
        assertEquals(1, other.getNetworkTypeCode());
    }

    @Test
    public void connectedWhenForcedOrWhenTheNetworkIsUp() {
        assertTrue(new NetworkState(false, true).isConnected2());
        assertTrue(state(ConnectivityManager.TYPE_WIFI, 0, true).isConnected2());
        assertFalse(state(ConnectivityManager.TYPE_WIFI, 0, false).isConnected2());
    }

    @Test
    public void aConfigMessageForcesTheConnectionFromItsFlag() {
        // The ConfigGroup flag decides the answer: true connects, a null flag does not, and a
        // message with no group does not either.
        assertTrue(new NetworkState(new ConfigMessage(null, null, new ConfigGroup(true))).isConnected2());
        assertFalse(new NetworkState(new ConfigMessage(null, null, new ConfigGroup((Object) null))).isConnected2());
        assertFalse(new NetworkState(new ConfigMessage()).isConnected2());
    }

    @Test
    public void cancelPendingRequestCancelsTheLoadingControllersRequest() {
        AdController controller = new AdController();
        controller.pendingRequest = new PendingRequest();
        Ad2 ad = new Ad2(0, AdFormat.NATIVE, AdProviderType.ADX, null, null, "ad", "key", false) {
        };
        ad.holder = new AdHolder(controller);
        // Here the info field holds an ad rather than a NetworkInfo, and cancelPendingRequest
        // follows the ad's holder to its controller and cancels that controller's pending request.
        NetworkState state = new NetworkState(false, false);
        state.info = ad;

        state.cancelPendingRequest();

        assertTrue(controller.pendingRequest.cancelled);
    }
}
