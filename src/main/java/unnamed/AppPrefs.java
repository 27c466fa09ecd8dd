package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's default preferences, opened when the application starts (init). */
public final class AppPrefs {
    public static SharedPreferences preferences;

    private AppPrefs() {
    }

    public static void init(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AppGlobals.context = appContext;
        preferences = appContext.getSharedPreferences(appContext.getPackageName() + "_preferences", 0);
    }

    /** The device IMEI stored by the app, or "" when none is known. */
    public static String getIm() {
        return preferences == null ? "" : preferences.getString("imei", "");
    }
}
