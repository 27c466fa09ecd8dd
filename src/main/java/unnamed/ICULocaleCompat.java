/*
 * Static pass-throughs to ICU ULocale; the Object parameters must already be ULocale instances, or
 * the casts throw ClassCastException.
 */
package unnamed;

import android.icu.util.ULocale;

import java.util.Locale;

public abstract class ICULocaleCompat {
    public static ULocale addLikelySubtags(Object locale) {
        return ULocale.addLikelySubtags(((ULocale)locale));
    }

    public static ULocale fromLocale(Locale locale) {
        return ULocale.forLocale(locale);
    }

    public static String getScript(Object locale) {
        return ((ULocale)locale).getScript();
    }
}
