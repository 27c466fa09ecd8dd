/*
 * Loads app settings from a private SharedPreferences store and keeps a Bundle of built-in
 * defaults underneath, so getters return a value even for keys never written. The constructor
 * first fills the defaults, then migrates stored data from older settings schema versions up to
 * version 7, creates an installation id when none exists and records upgrade details. All
 * constructor writes are batched in one editor and applied only if something changed. Setters
 * write through a fresh editor and post a SettingChangedEvent through EventDispatcher only when
 * the effective value changes.
 */
package com.opera.app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import java.io.IOException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;

import unnamed.AppServices;
import unnamed.AppLayouts;
import unnamed.BuildInfo;
import unnamed.DisplayInfo;
import unnamed.EnumOrdinals;
import unnamed.EventDispatcher;
import unnamed.MainThread2;
import unnamed.ObmlTextSizes;
import unnamed.PrefStore;
import unnamed.SerializationUtil;

public class SettingsManager {
    public enum TriStateOption {
        AUTO(0),
        ENABLED(1),
        DISABLED(2);

        public final int value;

        TriStateOption(int value) {
            this.value = value;
        }

        /**
         * Scans the three constants in order; any value other than 0, 1 or 2 returns null, so
         * callers must handle a null result.
         */
        @SuppressWarnings("SameParameterValue")
        public static TriStateOption fromValue(int value) {
            for (TriStateOption element : values()) {
                if (element.value == value) {
                    return element;
                }
            }
            return null;
        }
    }

    public enum CompressionMode {
        AUTO('a'),
        TURBO('h'),
        NO_COMPRESSION('o');

        /**
         * Single character for each mode: 'a', 'h' or 'o'.
         */
        public final char headerIdentifier;

        CompressionMode(char headerIdentifier) {
            this.headerIdentifier = headerIdentifier;
        }
    }

    public enum ImageMode {
        NO_IMAGES(1),
        LOW(2),
        MEDIUM(3),
        HIGH(4),
        RIDICULOUS(5);

        public final int id;

        ImageMode(int id) {
            this.id = id;
        }
    }

    public enum ImageQuality {
        /**
         * Ids are copied from ImageMode, so ImageQuality.HIGH.id is 4 while its ordinal is 2; the
         * two numbers must not be mixed up.
         */
        LOW(ImageMode.LOW.id),
        MEDIUM(ImageMode.MEDIUM.id),
        HIGH(ImageMode.HIGH.id);

        public final int id;

        ImageQuality(int id) {
            this.id = id;
        }
    }

    public static final Set<String> notificationKeys = new HashSet<>(1);
    /**
     * Keys whose stored values the version-5 migration converts from serialized sets to JSON array
     * strings.
     */
    public static final String[] listSettingKeys;

    static {
        notificationKeys.add("news_notifications");
        listSettingKeys = new String[]{
                "discover_removed_category_list",
                "geolocation_allow_list",
                "geolocation_deny_list",
                "user_media_allow_list",
                "user_media_deny_list",
                "data_savings_history"};
    }

    @Keep
    public enum OverriddenDefaultSearchEngine {
        NONE,
        GOOGLE,
        YANDEX;

        /**
         * Indexes values() directly, so an ordinal outside 0..2 throws
         * ArrayIndexOutOfBoundsException instead of returning a fallback.
         */
        public static OverriddenDefaultSearchEngine fromOrdinal(int i) {
            return values()[i];
        }

        /**
         * One key per engine built from its ordinal, for example YANDEX gives
         * "default_se_dont_ask_2".
         */
        private String getDontAskAgainSettingKey() {
            return "default_se_dont_ask_" + ordinal();
        }
    }

    public final SharedPreferences prefs;
    // The default preferences file of earlier versions.
    public final SharedPreferences legacyPrefs;
    /**
     * Defaults bundle include default values for all settings.
     * @see SettingsManager#getIntSetting(String)
     * @see SettingsManager#getStringSetting(String)
     */
    public final Bundle defaults;
    /**
     * The version_code stored when this object was constructed. A value of 0 means no version was
     * ever stored, and isFreshInstall relies on that.
     */
    public final int startupVersionCode;
    // Article pages opened in this process (each page counts once).
    public int articleOpenCount;

    public SettingsManager() {
        PrefStore store = PrefStore.SETTINGS;
        prefs = AppServices.appContext.getSharedPreferences(store.storeId, Context.MODE_PRIVATE);
        legacyPrefs = AppServices.appContext.getSharedPreferences(
                AppServices.appContext.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        defaults = new Bundle();
        defaults.putInt("eula_accepted", 0);
        defaults.putInt("version_code", 0);
        defaults.putString("version_name", "");
        defaults.putString("upgraded_from_version_name", "");
        // DisplayInfo.init() is called before each DisplayInfo read here. Large screens get the
        // ordinal for 3 and others the ordinal for 2.
        DisplayInfo.init();
        defaults.putInt("app_layout", EnumOrdinals.ordinalOf(
                DisplayInfo.isScreenAtLeast(DisplayInfo.largeScreenSize) ? 3 : 2));
        defaults.putInt("app_theme", 0);
        defaults.putInt("compression", 0);
        defaults.putInt("compression_enabled", 1);
        defaults.putInt("accept_cookies", 1);
        defaults.putInt("geolocation", 1);
        defaults.putInt("javascript", 1);
        defaults.putInt("image_mode", 3);
        // Stores the ordinal (2), not ImageQuality.HIGH.id (4).
        defaults.putInt("image_mode_turbo", ImageQuality.HIGH.ordinal());
        defaults.putInt("user_agent", 0);
        defaults.putInt("block_popups", 1);
        defaults.putString("install_referrer", "");
        defaults.putString("dist_install_referrer", "");
        defaults.putInt("text_wrap", 1);
        defaults.putStringArray("geolocation_allow_list", null);
        defaults.putStringArray("geolocation_deny_list", null);
        defaults.putStringArray("user_media_allow_list", null);
        defaults.putStringArray("user_media_deny_list", null);
        defaults.putStringArray("discover_removed_category_list", null);
        defaults.putInt("file_browser_sort", 0);
        defaults.putInt("night_mode", 0);
        defaults.putInt("night_mode_sunset", 0);
        defaults.putFloat("night_mode_brightness", 0.4f);
        defaults.putInt("night_mode_ask_on_resume", 0);
        defaults.putString("installation_id", "");
        defaults.putInt("push_content_succeeded", 0);
        defaults.putLong("push_content_update_time", 0);
        defaults.putInt("downloads_disposition", 0);
        defaults.putInt("downloads_confirm_all", 1);
        defaults.putInt("downloads_concurrent_count", 1);
        defaults.putInt("downloads_notify_paused", 1);
        defaults.putInt("obml_text_size", 1);
        defaults.putInt("obml_single_column_view", 0);
        defaults.putInt("obml_protocol", 1);
        defaults.putString(
                "ignored_unknown_protocol_errors", ":");
        DisplayInfo.init();
        // Screens under 3.5 get 1 and all others get 2.
        defaults.putInt("fullscreen", DisplayInfo.screenSize < 3.5f ? 1 : 2);
        defaults.putInt("lock_screen", 0);
        defaults.putInt("default_lock_screen", 0);
        DisplayInfo.init();
        defaults.putInt("start_page_tabs", DisplayInfo.isScreenAtLeast(5.8f) ? 1 : 0);
        defaults.putInt("start_page_entertainment_channels", 1);
        defaults.putInt("start_page_sport", 0);
        defaults.putStringArray("data_savings_history_turbo", null);
        defaults.putStringArray("data_savings_history", null);
        defaults.putInt("ga_usage_statistics", 1);
        defaults.putInt("feeds", 1);
        defaults.putInt("beta_startup_dialog_shown", 0);
        defaults.putInt("default_news_notifications", 1);
        defaults.putInt("save_passwords", 1);
        defaults.putInt("turbo_on_wifi", 1);
        defaults.putInt("https_compression", 1);
        defaults.putInt("default_ad_blocking", 0);
        defaults.putInt("reader_mode", 0);

        defaults.putInt(
                "default_se_override", OverriddenDefaultSearchEngine.NONE.ordinal());
        defaults.putString("recommendations_language_region", null);


        // Must run after the defaults above are filled, because getIntSetting falls back to them.
        // On a fresh install this is 0, so pending_initial_savings_reset defaults to 1.
        startupVersionCode = getVersionCode();
        defaults.putInt("pending_initial_savings_reset", (startupVersionCode == 0) ? 1 : 0);

        boolean changed = false;
        // One editor collects the migration, id and version writes so they are applied together.
        SharedPreferences.Editor editor = prefs.edit();
        int version = prefs.getInt("settings_version_key", 0);
        // Any stored schema version other than 7, including a missing one read as 0, runs every
        // migration step below whose threshold is above that version.
        if (version != 7) {
            changed = true;
            editor.putInt("settings_version_key", 7);
            if (version < 4) {
                DisplayInfo.init();
                float xDpi = DisplayInfo.metrics.xdpi;
                DisplayInfo.init();
                float yDpi = DisplayInfo.metrics.ydpi;
                // getIntSetting reads the stored value rather than this editor's pending writes,
                // so this check uses the pre-migration value. On screens with dpi of 200 or less,
                // a matching stored size is removed so the default applies again.
                if (Math.min(xDpi, yDpi) <= 200.0f
                        && prefs.contains("obml_text_size")
                        && ObmlTextSizes.all()[getIntSetting("obml_text_size")] == 1) {
                    editor.remove("obml_text_size");
                }
            }
            if (version < 5) {
                for (String key : listSettingKeys) {
                    Set<String> setting = null;
                    try {
                        String value = prefs.getString(key, "");
                        // An empty or missing value leaves setting null. A deserialization failure
                        // is logged and also leaves it null.
                        if (value.length() > 0) {
                            //noinspection unchecked
                            setting = (Set<String>) SerializationUtil.deserialize(value);
                        }
                    } catch (IOException | ClassNotFoundException e) {
                        Log.e("SettingsManager", String.valueOf(e.getMessage()));
                    }
                    // Writing null through the editor removes the key, so unreadable lists are
                    // dropped rather than kept in the old format.
                    editor.putString(key, setting == null ? null : new JSONArray(setting).toString());
                }
            }
            if (version < 7) {
                if (prefs.contains("reader_mode_by_default")) {
                    int readerModeByDefault = prefs.getInt("reader_mode_by_default", 0);
                    // Old value 1 becomes 1 and any other old value becomes 2, then the old key is
                    // removed.
                    editor.putInt("reader_mode",
                            readerModeByDefault == 1 ? 1 : 2).remove("reader_mode_by_default");
                }
                if (prefs.contains("turbo_ad_blocking")) {
                    // Merges both flags: if either is nonzero the result is 1, for example obml 0
                    // plus turbo 1 stores 1. The turbo key is then removed.
                    int adblock = prefs.getInt("obml_ad_blocking", 0)
                            + prefs.getInt("turbo_ad_blocking", 0);
                    editor.putInt("obml_ad_blocking", adblock != 0 ? 1 : 0)
                            .remove("turbo_ad_blocking");
                }
                // The stored index is looked up in AppLayouts.all(); if the entry there is 1, the
                // stored value is set to 1.
                if (AppLayouts.all()[getIntSetting("app_layout")] == 1) {
                    editor.putInt("app_layout", 1);
                }
            }
        }

        // Read before any write is applied, so this is the version name saved by the previous run.
        String previousVersionName = getStringSetting("version_name");
        if (TextUtils.isEmpty(getStringSetting("installation_id"))) {
            changed = true;
            // Only the low 24 bits are used, as three space-separated hex bytes; for example
            // 0x12ABCDEF gives "ab cd ef".
            int rnd = new Random().nextInt();
            String newId = String.format(
                    Locale.US,
                    "%02x %02x %02x",
                    (rnd >> 16) & 0xFF,
                    (rnd >> 8) & 0xFF,
                    rnd & 0xFF);
            editor.putString("installation_id", newId);
        }

        // An existing install whose saved version name differs from "2.4.0" records that name as
        // the version it came from.
        if (startupVersionCode != 0
                && !TextUtils.equals("2.4.0", previousVersionName)) {
            changed = true;
            editor.putString("upgraded_from_version_name", previousVersionName);
        }
        if (startupVersionCode == 0) {
            changed = true;
            editor.putString("settings_first_app_version", "2.4.0");
        }

        // apply() writes asynchronously; if nothing changed, no write is made.
        if (changed) {
            editor.apply();
        }
    }

    /** Counts an article page view in the RATE_APPLICATION prefs ("article_open_count"). */
    public void recordArticleOpen() {
        SharedPreferences rate = AppServices.appContext.getSharedPreferences(PrefStore.RATE_APPLICATION.storeId, Context.MODE_PRIVATE);
        // A missing counter reads as 0, so the first call stores 1.
        rate.edit().putInt("article_open_count", rate.getInt("article_open_count", 0) + 1).apply();
    }

    public int getVersionCode() {
        return getIntSetting("version_code");
    }

    @SuppressWarnings({"WeakerAccess", "BooleanMethodIsAlwaysInverted"})
    public boolean isFreshInstall() {
        return startupVersionCode == 0;
    }

    /**
     * Only a stored 1 or 0 is taken literally. A missing key (read as -1) or any other number
     * falls back to the defaultKey setting being nonzero, for example unset news_notifications
     * uses default_news_notifications, which defaults to 1.
     */
    public final boolean isEnabledOrDefault(String key, String defaultKey) {
        switch (prefs.getInt(key, -1)) {
            case 1:
                return true;
            case 0:
                return false;
            default:
                return getIntSetting(defaultKey) != 0;
        }
    }

    public boolean isNewsNotificationsEnabled() {
        return isEnabledOrDefault(
                "news_notifications",
                "default_news_notifications");
    }

    /**
     * Compares against the effective value, including defaults. Storing a value equal to the
     * default on an unset key persists it but posts no event.
     */
    public void setIntSetting(String key, int value) {
        int previousValue = getIntSetting(key);
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(key, value);
        editor.apply();
        if (value != previousValue) {
            SettingChangedEvent event = new SettingChangedEvent(key, Integer.toString(value));
            EventDispatcher.post(event);
        }
    }

    @SuppressWarnings("SameParameterValue")
    public String getStringSetting(String key) {
        // Bundle.getString gives null both for absent keys and for keys stored with null, such as
        // recommendations_language_region, so either case yields "".
        String defaultValue = defaults.getString(key);
        if (defaultValue == null) {
            defaultValue = "";
        }
        return prefs.getString(key, defaultValue);
    }

    @SuppressWarnings("SameParameterValue")
    public int getIntSetting(String key) {
        // Keys absent from the defaults, or stored there with another type, fall back to 0.
        return prefs.getInt(key, defaults.getInt(key, 0));
    }

    @SuppressWarnings("SameParameterValue")
    public void setStringSetting(String key, String value) {
        // The old value goes through getStringSetting, so an unset key compares as its default or
        // "". Writing "" to an unset key without a default posts no event.
        String pref = getStringSetting(key);
        SharedPreferences.Editor editor = getEditor();
        editor.putString(key, value);
        editor.apply();
        if (!TextUtils.equals(value, pref)) {
            SettingChangedEvent event = new SettingChangedEvent(key, value);
            EventDispatcher.post(event);
        }
    }

    public boolean needsVersionMigration() {
        // True only for an existing install whose stored version code differs from this build's.
        return !isFreshInstall() && getVersionCode() != BuildInfo.versionCode.get().intValue();
    }

    public String getInstallReferrer() {
        return getStringSetting("install_referrer");
    }

    public String getFbdpMeta() {
        return getStringSetting("fbdp_meta");
    }

    /**
     * Returns a new editor on each call; callers must call apply() or commit() for the writes to
     * take effect.
     */
    public final SharedPreferences.Editor getEditor() {
        Handler mainHandler = MainThread2.handler;
        return prefs.edit();
    }
}
