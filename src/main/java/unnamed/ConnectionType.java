package unnamed;

/**
 * The kind of the active connection. From MOBILE on, each constant sits at its
 * android.net.NetworkInfo type (ConnectivityManager.TYPE_*) plus two: MOBILE is type 0, WIFI
 * type 1, ETHERNET type 9. NONE stands for no network, UNKNOWN for a type past the last constant.
 */
public enum ConnectionType {
    NONE,
    UNKNOWN,
    MOBILE,
    WIFI,
    MOBILE_MMS,
    MOBILE_SUPL,
    MOBILE_DUN,
    MOBILE_HIPRI,
    WIMAX,
    BLUETOOTH,
    DUMMY,
    ETHERNET;

    public boolean isWifi() {
        return this == WIFI;
    }

    /**
     * The cellular types: plain mobile data and its MMS, SUPL, DUN and HIPRI variants.
     */
    public boolean isMobile() {
        switch (this) {
            case MOBILE:
            case MOBILE_MMS:
            case MOBILE_SUPL:
            case MOBILE_DUN:
            case MOBILE_HIPRI:
                return true;
            default:
                return false;
        }
    }
}
