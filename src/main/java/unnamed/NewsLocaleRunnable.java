/*
 * Writes the five strings from the page bridge to the LOCALIZE prefs in one edit, then makes the
 * first selected entry the app's language when it differs from the stored language_code.
 */
package unnamed;

import android.text.TextUtils;

/**
 * Stores the news languages and cards the page offers and the user chose (LOCALIZE prefs); the
 * first chosen language becomes the app's language.
 */
public final class NewsLocaleRunnable implements Runnable {
    public final WebAppInterface bridge;
    public final String locales;
    public final String selects;
    public final String disabledSelects;
    public final String customCards;
    public final String disabledCustomCards;

    public NewsLocaleRunnable(WebAppInterface bridge, String locales, String selects, String disabledSelects,
                              String customCards, String disabledCustomCards) {
        this.bridge = bridge;
        this.locales = locales;
        this.selects = selects;
        this.disabledSelects = disabledSelects;
        this.customCards = customCards;
        this.disabledCustomCards = disabledCustomCards;
    }

    @Override
    public void run() {
        // language_code is not among these keys, so the check below still compares against the
        // previous choice.
        AppServices.appContext.getSharedPreferences(PrefStore.LOCALIZE.storeId, 0).edit()
                .putString("news_locales", locales)
                .putString("news_selects", selects)
                .putString("news_disabled_selects", disabledSelects)
                .putString("news_custom_cards", customCards)
                .putString("news_disabled_custom_cards", disabledCustomCards)
                .apply();
        if (!TextUtils.isEmpty(selects)) {
            // Only the first comma-separated entry counts, trimmed: " de, fr" gives "de". A
            // leading comma gives an empty first entry, and then no language is set.
            String first = selects.split(",")[0].trim();
            if (!first.isEmpty() && !first.equals(AppServices.appContext
                    .getSharedPreferences(PrefStore.LOCALIZE.storeId, 0).getString("language_code", null))) {
                // setLanguage also stores the code and updates Locales.current.
                Locales.setLanguage(first);
            }
        }
    }
}
