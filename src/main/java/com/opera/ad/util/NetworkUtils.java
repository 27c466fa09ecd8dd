/*
 * Classifies the active connection as Wi-Fi, 2G, 3G, 4G, 5G or unknown. getNetworkType first
 * collects a raw code from ConnectivityManager or TelephonyManager, using -1 for no connection and
 * the private Bluetooth-named code for Wi-Fi. normalizeSubtype then folds the raw code into a
 * small internal code, and the final switch maps that code to the enum. Any exception while
 * querying leaves the raw code at 0, which ends as UNKNOWN.
 */
package com.opera.ad.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import unnamed.ColorUtils;

public class NetworkUtils {

    public enum NetworkType {
        WIFI,
        CELLULAR_2G,
        CELLULAR_3G,
        CELLULAR_4G,
        CELLULAR_5G,
        UNKNOWN
    }

    private static final int NETWORK_TYPE_BLUETOOTH = -101;

    public static NetworkType getNetworkType(Context context) {
        // Stays 0 if anything below throws, for example on a null context. Normalization maps 0 to
        // TelephonyManager.NETWORK_TYPE_UNKNOWN, which matches no case and yields UNKNOWN.
        int networkType = 0;
        try {
            @SuppressWarnings("ConstantConditions")
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (network != null && network.isAvailable() && network.isConnected()) {
                int type = network.getType();
                if (type == ConnectivityManager.TYPE_WIFI) {
                    // Wi-Fi is carried as -101 through normalization, which passes it back
                    // unchanged, and the final switch turns it into WIFI.
                    networkType = NETWORK_TYPE_BLUETOOTH;
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    // Above Android 10 the subtype comes from the NetworkInfo. Otherwise
                    // TelephonyManager supplies it, and a missing TelephonyManager leaves the code
                    // at 0.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        networkType = network.getSubtype();
                    } else {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        if (telephonyManager != null) {
                            // Inside this branch the SDK is at most Q, so this test holds only on
                            // exactly Android 10.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                boolean hasPermission;
                                try {
                                    // A result of 0 is treated as granted; a RuntimeException
                                    // during the check counts as not granted.
                                    hasPermission = ColorUtils.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == 0;
                                } catch (RuntimeException e) {
                                    hasPermission = false;
                                }
                                if (hasPermission) {
                                    networkType = telephonyManager.getDataNetworkType();
                                } else {
                                    networkType = telephonyManager.getNetworkType();
                                }
                            } else {
                                networkType = telephonyManager.getNetworkType();
                            }
                        }
                    }
                }
            } else {
                // Disconnected or unavailable networks get -1, which normalization keeps and which
                // then falls through to UNKNOWN.
                networkType = -1;
            }
        } catch (Exception ex) {
        }

        // Normalization must run exactly once, because its outputs 1 to 4 are also raw
        // TelephonyManager codes. Running it again would map 3, for instance, from 4G down to 3G.
        networkType = normalizeSubtype(networkType);

        switch (networkType) {
            case NETWORK_TYPE_2G:
                return NetworkType.CELLULAR_2G;

            case NETWORK_TYPE_3G:
                return NetworkType.CELLULAR_3G;

            case NETWORK_TYPE_4G:
                return NetworkType.CELLULAR_4G;

            case NETWORK_TYPE_BLUETOOTH:
                return NetworkType.WIFI;

            case NETWORK_TYPE_5G:
                return NetworkType.CELLULAR_5G;
        }
        return NetworkType.UNKNOWN;
    }

    /**
     * Maps platform subtype codes to internal generation codes. For example, LTE (13) becomes 3
     * and then CELLULAR_4G, and NR (20) becomes 4 and then CELLULAR_5G.
     */
    public static int normalizeSubtype(int subtype) {
        switch (subtype) {
            // no active connection
            case -1:
                return -1;

            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return NETWORK_TYPE_2G;

            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_TYPE_3G;

            case NETWORK_TYPE_LTE:
                return NETWORK_TYPE_4G;

            case NETWORK_TYPE_BLUETOOTH:
                return NETWORK_TYPE_BLUETOOTH;

            case NETWORK_TYPE_NR:
                return NETWORK_TYPE_5G;

            // Unlisted subtypes return TelephonyManager's unknown code, which the caller's switch
            // reports as UNKNOWN.
            default:
                return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
    }

    /**
     * These are compile-time constants, so the switches above can use them as case labels even
     * though they are declared later.
     */
    private static final int NETWORK_TYPE_2G = 1;
    private static final int NETWORK_TYPE_3G = 2;
    private static final int NETWORK_TYPE_4G = 3;
    private static final int NETWORK_TYPE_5G = 4;

    private static final int NETWORK_TYPE_LTE = 13;
    private static final int NETWORK_TYPE_NR = 20;
}
