/*
 * Checks how NetworkUtils.getNetworkType maps Android's active network info to a NetworkType.
 * typeWith sets the active network on Robolectric's ConnectivityManager shadow with a given
 * detailed state, type and subtype, then asks NetworkUtils. The tests cover Wi-Fi, each mobile
 * generation by subtype, and a disconnected network.
 */
package com.opera.ad.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.opera.ad.util.NetworkUtils.NetworkType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The subtype is used only for mobile types; Wi-Fi cases pass 0.
     */
    private NetworkType typeWith(NetworkInfo.DetailedState state, int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = state == NetworkInfo.DetailedState.CONNECTED;
        // The plain state is CONNECTED only for a connected detailed state, so both views of the
        // network agree.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(state, type, subtype, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        return NetworkUtils.getNetworkType(context);
    }

    @Test
    public void wifiIsWifi() {
        assertEquals(NetworkType.WIFI,
                typeWith(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0));
    }

    @Test
    public void mobileSubtypeGivesItsGeneration() {
        NetworkInfo.DetailedState on = NetworkInfo.DetailedState.CONNECTED;
        int mobile = ConnectivityManager.TYPE_MOBILE;
        // EDGE maps to 2G, HSPA to 3G, LTE to 4G and NR to 5G, while an unknown subtype gives
        // UNKNOWN rather than a generation.
        assertEquals(NetworkType.CELLULAR_2G, typeWith(on, mobile, TelephonyManager.NETWORK_TYPE_EDGE));
        assertEquals(NetworkType.CELLULAR_3G, typeWith(on, mobile, TelephonyManager.NETWORK_TYPE_HSPA));
        assertEquals(NetworkType.CELLULAR_4G, typeWith(on, mobile, TelephonyManager.NETWORK_TYPE_LTE));
        assertEquals(NetworkType.CELLULAR_5G, typeWith(on, mobile, TelephonyManager.NETWORK_TYPE_NR));
        assertEquals(NetworkType.UNKNOWN, typeWith(on, mobile, TelephonyManager.NETWORK_TYPE_UNKNOWN));
    }

    @Test
    public void noConnectionIsUnknown() {
        // A disconnected Wi-Fi network gives UNKNOWN, so the connection state counts before the
        // network type.
        assertEquals(NetworkType.UNKNOWN,
                typeWith(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0));
    }
}
