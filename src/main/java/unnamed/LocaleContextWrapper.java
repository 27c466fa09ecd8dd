/*
 * Wraps a context so that its resources follow the language stored by Locales, and builds a new
 * configuration only when that language differs from the base's primary locale.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

/** A context whose resources use the app's chosen language (none chosen: the base as is). */
public final class LocaleContextWrapper extends ContextWrapper {
    public LocaleContextWrapper(Context base) {
        super(localized(base));
    }

    static Context localized(Context base) {
        Locale locale = Locales.currentLanguage();
        Configuration current = base.getResources().getConfiguration();
        // From API 24 the configuration holds a locale list whose first entry is the active one;
        // older releases keep a single locale field.
        Locale active = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? current.getLocales().get(0) : current.locale;
        // With no stored language, or one already in effect, the base is handed on unchanged.
        if (locale == null || locale.equals(active)) {
            return base;
        }
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        return base.createConfigurationContext(config);
    }
}
