package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/** Applies the "dark_mode" setting to a context's resources (night or not). */
public final class IoUtils {
    private IoUtils() {
    }

    /** Closes the stream, if any, ignoring a failure to close. */
    public static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (java.io.IOException | RuntimeException ignored) {
            }
        }
    }

    /** The locale as the news backend's "lang" parameter: language, then "_" and country if any. */
    public static String localeTag(java.util.Locale locale) {
        String country = locale.getCountry();
        return country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "_" + country;
    }

    /** Applies the setting to the application. */
    public static void init() {
        applyDarkMode(AppServices.appContext);
    }

    @SuppressWarnings("deprecation")
    public static void applyDarkMode(Context context) {
        int index = AppServices.getInstance().getIntSetting("dark_mode");
        DarkModeSetting[] values = DarkModeSetting.values();
        DarkModeSetting setting = index >= 0 && index < values.length ? values[index] : DarkModeSetting.OFF;
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        int night;
        if (setting == DarkModeSetting.SYSTEM) {
            night = Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        } else {
            night = setting == DarkModeSetting.ON ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
        }
        config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | night;
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /** One campaign parameter of the stored install referrer (a query string), or null. */
    public static String getReferrerParam(ReferrerParam param) {
        String referrer = getInstallReferrer();
        if (referrer == null) {
            return null;
        }
        return android.net.Uri.parse("?" + referrer).getQueryParameter(param.key);
    }

    /** The stored install referrer, or null while none is known. */
    public static String getInstallReferrer() {
        String referrer = AppServices.getInstance().getInstallReferrer();
        return referrer == null || referrer.isEmpty() ? null : referrer;
    }
}
