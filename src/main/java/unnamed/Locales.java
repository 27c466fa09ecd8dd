package unnamed;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/** The app's own language (LOCALIZE/language_code), which may differ from the system's. */
public final class Locales {
    public static final Locale DEFAULT = Locale.US;
    /** The locale the app runs in, the system's until a language is chosen. */
    public static Locale current = Locale.getDefault();

    private Locales() {
    }

    /** Stores the language and makes it current. */
    public static void setLanguage(String languageCode) {
        SharedPreferences prefs = AppServices.appContext.getSharedPreferences(PrefStore.LOCALIZE.storeId, 0);
        prefs.edit().putString("language_code", languageCode).apply();
        current = Locale.forLanguageTag(languageCode);
    }

    /** The stored language, or null while none was chosen. */
    public static Locale currentLanguage() {
        SharedPreferences prefs = AppServices.appContext.getSharedPreferences(PrefStore.LOCALIZE.storeId, 0);
        String code = prefs.getString("language_code", null);
        return code == null || code.isEmpty() ? null : Locale.forLanguageTag(code);
    }

    @SuppressWarnings("deprecation")
    public static void applyToResources(Resources res, Locale locale) {
        if (locale == null) {
            return;
        }
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
        current = locale;
    }
}
