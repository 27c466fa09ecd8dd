// Stand-in for the Facebook SDK's UserSettingsManager (obfuscated k0): the auto-log setting, off here.
package com.facebook;

public final class k0 {
    /** One user setting. */
    public static final class Setting {
        public final boolean value;

        public Setting(boolean value) {
            this.value = value;
        }

        public boolean a() {
            return value;
        }
    }

    public static final k0 a = new k0();
    public static final Setting g = new Setting(false);
    public boolean initialized;

    public void d() {
        initialized = true;
    }
}
