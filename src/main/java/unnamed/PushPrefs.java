package unnamed;

import android.content.SharedPreferences;

/** The push preference store and the numeric keys under which upstream reports are kept. */
public final class PushPrefs {
    private PushPrefs() {
    }

    public static SharedPreferences getPreferences() {
        return PushTokenRetry.getPrefs();
    }

    /** The next report key: a non-negative number, one more than the last. */
    public static synchronized String newKey() {
        int next = (getPreferences().getInt("npt_last_report_key", -1) + 1) & Integer.MAX_VALUE;
        getPreferences().edit().putInt("npt_last_report_key", next).apply();
        return String.valueOf(next);
    }

    public static String lastKey() {
        return String.valueOf(getPreferences().getInt("npt_last_report_key", -1));
    }
}
