/*
 * Immutable holder of a setting key string, set once at construction.
 */
package com.opera.app.settings;

public class SettingChangedEvent
{
    public final String key;

    public SettingChangedEvent(String key, String value) {
        this.key = key;
    }
}
