package unnamed;

import android.content.SharedPreferences;

/**
 * The user's ad consent: the consent flags of the ad config, the stored consent state, and the
 * request code the consent screens are opened with.
 */
public final class AdConsent {
    public static final int STATE_UNKNOWN = 0;
    public static final int STATE_GRANTED = 1;
    public static final int STATE_DENIED = 2;

    /** The consent state as last loaded. */
    public static int state = STATE_UNKNOWN;
    /** The activity request code of the consent and notification screens; -1 until allocated. */
    public static int requestCode = -1;
    public static int requestCounter;

    private AdConsent() {
    }

    /**
     * The consent flags by default: ads allowed (2), splash ads (4, 8), interstitials (16). Flag 1
     * (ads on, not ad-free) is left off: it comes only from the page's enableAds, once the user
     * allows ads, so no ad is requested before that.
     */
    public static final int DEFAULT_FLAGS = 2 | 4 | 8 | 16;

    public static boolean hasFlag(int flag) {
        SharedPreferences prefs = AppServices.appContext.getSharedPreferences(PrefStore.SETTINGS.storeId, 0);
        return (prefs.getInt("ad_consent_flags", DEFAULT_FLAGS) & flag) != 0;
    }

    /** Reads the stored consent state. */
    public static void load() {
        SharedPreferences prefs = AppServices.appContext.getSharedPreferences(PrefStore.SETTINGS.storeId, 0);
        state = prefs.getInt("ad_consent_state", STATE_UNKNOWN);
    }

    /** Ads are restricted once the user has refused consent. */
    public static boolean isRestricted(int consentState) {
        return consentState == STATE_DENIED;
    }

    /** The request code, allocated on first use from the counter (2000..2099). */
    public static synchronized int allocateRequestCode() {
        if (requestCode < 0) {
            int counter = requestCounter;
            requestCounter = (counter + 1) % 100;
            requestCode = counter + 2000;
        }
        return requestCode;
    }
}
