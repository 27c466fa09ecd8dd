/*
 * Converts between Android Configuration or LocaleList objects and AppLocaleList by passing
 * language-tag strings between them.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.LocaleList;

public abstract class LocaleUtils {
    public static AppLocaleList localeOf(Configuration config) {
        return AppLocaleList.fromLanguageTags(config.getLocales().toLanguageTags());
    }
    
    public static void setDefaultLocale(AppLocaleList locales) {
        LocaleList.setDefault(LocaleList.forLanguageTags(locales.delegate.toLanguageTags()));
    }
    
    public static void copyLocales(Configuration source,
                                   Configuration dest,
                                   Configuration target) {
        LocaleList sourceList = source.getLocales();
        LocaleList destList = dest.getLocales();
        // Copies only when they differ: if dest's locales differ from source's, target takes
        // dest's list and its primary locale field; equal lists leave target untouched.
        if (!ApiCompat.localeListEquals(destList, sourceList)) {
            target.setLocales(destList);
            target.locale = dest.locale;
        }
    }
    
    public static void applyLocale(Configuration config,
                                   AppLocaleList locales) {
        LocaleList localeList = LocaleList.forLanguageTags(locales.delegate.toLanguageTags());
        config.setLocales(localeList);
    }
}
